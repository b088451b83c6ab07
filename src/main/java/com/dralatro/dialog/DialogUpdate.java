/*
 * Update prompt: show(UpdateInfo) opens the dialog, then writes a dotted version number and lists
 * the update notes, split on "|", in a RecyclerView. Views are bound in initContentView, which
 * JBaseDialog.onCreate runs on the first show, so show() is called before any view is touched. The
 * confirm and cancel buttons forward to listeners set through the chained setters; cancel falls
 * back to dismiss when none is set.
 */
package com.dralatro.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.dralatro.updata.bean.UpdateInfo;
import com.dralatro.utils.L;

public class DialogUpdate extends JBaseDialog implements View.OnClickListener {

    private static final String TAG = "DialogUpdate";
    private TextView mVersion_name;
    private RecyclerView mContent_list;
    private TextView mCancel;
    private TextView mConfirm;
    private View.OnClickListener confirmClickListener;
    private View.OnClickListener cancelClickListener;

    public DialogUpdate(Context context) {
        super(context);
    }

    @Override
    public void initContentView() {
        L.i(TAG, "initContentView");
        setContentView(R.layout.dialog_uptate);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setIsCancleOutTouch(false);
        getWindow().setGravity(Gravity.CENTER);
        // Views are bound before initSettings attaches click listeners to them.
        bindViews();
        initSettings();
    }

    private void initSettings() {
        L.i(TAG, "initSettings");
        mCancel.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
    }

    private void bindViews() {
        L.i(TAG, "bindViews");
        mVersion_name = (TextView) findViewById(R.id.version_name);
        mContent_list = (RecyclerView) findViewById(R.id.content_list);
        mCancel = (TextView) findViewById(R.id.cancel);
        mConfirm = (TextView) findViewById(R.id.confirm);
    }


    public DialogUpdate setConfirmClickListener(View.OnClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
        return this;
    }


    public DialogUpdate setCancelClickListener(View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // A cancel listener replaces the default dismiss, so it must close the dialog
                // itself if it should close.
                if (cancelClickListener != null) {
                    cancelClickListener.onClick(v);
                } else {
                    dismiss();
                }
                break;
            case R.id.confirm:
                // Confirm never dismisses the dialog; with no listener set, tapping it does
                // nothing.
                if(confirmClickListener != null)confirmClickListener.onClick(v);
                break;
        }
    }


    public DialogUpdate show(UpdateInfo info) {
        // Called first so onCreate has run and the views exist before they are written.
        show();
        L.i(TAG, "show");

        UpdateInfo.Data data = info.getData();

        // Returns null with the dialog already showing and its text unset.
        if (data == null) return null;

        String versionNum = info.getData().getVersionNum();

        // Puts a dot after each character and then drops the last one, so "123" becomes "1.2.3".
        StringBuilder builder = new StringBuilder();
        for (char c : versionNum.toCharArray())
            builder.append(String.valueOf(c) + ".");

        String versionName = builder.toString();

        mVersion_name.setText("版本号 : " + versionName.substring(0, versionName.length() - 1));

        // A notes string made only of separators, such as "||", splits into zero entries and
        // leaves the list without an adapter.
        final String[] messages = data.getUpdateContent().split("\\|");

        if (messages.length > 0){
            mContent_list.setLayoutManager(new LinearLayoutManager(getContext()));
            mContent_list.setAdapter(new UpdateMessagesAdapter(messages));
        }
        return this;
    }

    /**
     * Adapter over the split notes, one row per entry; each row's root view is the TextView that
     * receives the text.
     */
    private class UpdateMessagesAdapter extends RecyclerView.Adapter {

        private final String[] updateMessage;

        public UpdateMessagesAdapter(String[] updateMessage) {
            this.updateMessage = updateMessage;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.dialog_update_content_list_item,null,false)){};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView)holder.itemView).setText(updateMessage[position]);
        }

        @Override
        public int getItemCount() {
            return updateMessage.length;
        }
    }
}
