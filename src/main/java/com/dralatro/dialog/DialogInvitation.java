/*
 * A one-message dialog whose notice text and single action label come from an IvBuilder, where
 * tapping the action simply closes the dialog. bodyCreate reads the builder through mBuilder,
 * which JConcreteDialog holds. IvBuilder.create applies the JDialogDimAnimTheme style.
 */
package com.dralatro.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;

public class DialogInvitation extends JConcreteDialog {
    TextView notice;
    TextView action;

    public DialogInvitation(Context context, int themeResId, Builder b) {
        super(context, themeResId, b);
    }

    public DialogInvitation(Context context, Builder b) {
        super(context, b);
    }

    @Override
    public View bodyCreate() {
        // The cast requires the dialog to be built from an IvBuilder. The local variable shadows
        // the inherited field with the cast type.
        final IvBuilder mBuilder = (IvBuilder) this.mBuilder;
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_invitation, null);
        notice = (TextView) view.findViewById(R.id.notice);
        action = (TextView) view.findViewById(R.id.action);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action label only dismisses. No callback is offered, so the caller cannot
                // tell that it was tapped.
                DialogInvitation.this.dismiss();
            }
        });

        notice.setText(mBuilder.notice);
        action.setText(mBuilder.action);
        return view;
    }


    public static class IvBuilder extends Builder {
        String notice;
        String action;

        public IvBuilder(Context context) {
            super(context);
        }

        public IvBuilder setNotice(String notice) {
            this.notice = notice;
            return this;
        }

        public IvBuilder setAction(String action) {
            this.action = action;
            return this;
        }

        @Override
        public DialogInvitation create() {
            // The builder passes JDialogDimAnimTheme, so dialogs from this builder use that style
            // instead of the base class's default.
            return new DialogInvitation(context, R.style.JDialogDimAnimTheme, this);
        }
    }
}
