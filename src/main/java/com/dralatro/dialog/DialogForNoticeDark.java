/*
 * A notice dialog whose text, button labels and OK handler come from an Sbuilder, sized to a fixed
 * part of the screen. bodyCreate reads the builder that JConcreteDialog holds in mBuilder. The
 * cancel button and its divider are only shown when a cancel label is given. OK does not close the
 * dialog by itself: closing is left to the OnDialogListener, which receives the dialog.
 */
package com.dralatro.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.dralatro.listener.OnDialogListener;
import com.dralatro.utils.DensityUtil;

public class DialogForNoticeDark extends JConcreteDialog {
    private View bodyRoot;
    TextView notice;
    TextView ok;
    TextView cancle;
    View divider;

    public DialogForNoticeDark(Context context, int themeResId, Builder b) {
        super(context, themeResId, b);
    }

    public DialogForNoticeDark(Context context, Builder b) {
        super(context, b);
    }

    @Override
    public View bodyCreate() {

        bodyRoot = LayoutInflater.from(mContext).inflate(R.layout.dialog_for_notice_dark, null);
        notice = (TextView) bodyRoot.findViewById(R.id.notice);
        ok = (TextView) bodyRoot.findViewById(R.id.ok);
        cancle = (TextView) bodyRoot.findViewById(R.id.cancle);
        divider = bodyRoot.findViewById(R.id.divider);
        // The dialog has to be built from an Sbuilder. Any other Builder makes this cast fail.
        final Sbuilder builder = (Sbuilder) mBuilder;
        notice.setText(builder.notice);
        ok.setText(builder.ok);
        if (TextUtils.isEmpty(builder.cancle)) {
            cancle.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            cancle.setVisibility(View.VISIBLE);
            cancle.setText(builder.cancle);
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogForNoticeDark.this.dismiss();
                }
            });
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no okListener, tapping OK does nothing and the dialog stays open.
                if (builder.okListener != null) builder.okListener.onClick(DialogForNoticeDark.this, v);
            }
        });

        //宽为屏宽的2/3，高为宽的一半
        int w = (int) (DensityUtil.DIM_SCREEN_WIDTH * 2.0F / 3.0F);
        // For example, a 1080-pixel-wide screen gives w = 720 and h = 360.
        int h = (int) (w / 2.0F);
        bodyRoot.setLayoutParams(new ViewGroup.LayoutParams(w, h));

        return bodyRoot;
    }

    public static class Sbuilder extends Builder {
        String notice;
        String ok;
        String cancle;
        OnDialogListener okListener;

        public Sbuilder(Context context) {
            super(context);
        }

        public Sbuilder setNotice(String notice) {
            this.notice = notice;
            return this;
        }

        public Sbuilder setOk(String ok) {
            this.ok = ok;
            return this;
        }

        public Sbuilder setOkListener(OnDialogListener okListener) {
            this.okListener = okListener;
            return this;
        }

        public Sbuilder setCancle(String cancle) {
            this.cancle = cancle;
            return this;
        }

        @Override
        public DialogForNoticeDark create() {
            // This uses the constructor without a theme, unlike DialogInvitation's builder, which
            // passes a dim style.
            return new DialogForNoticeDark(context, this);
        }
    }
}
