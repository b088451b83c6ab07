/*
 * Shows a themed confirm/cancel dialog. A fluent Builder writes the title, message, button labels,
 * backgrounds, image and callback straight into the dialog's fields. When the dialog is created,
 * init inflates the layout and hides any text view or button whose text is empty. It then wires
 * both buttons to one listener that forwards presses to ClickListenerInterface by view id, and
 * sizes the window to a fraction of the screen width based on orientation. Builder setters must
 * run before the dialog is first shown, because onCreate reads the fields only once.
 */
package com.dralatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;

public class MyDialog extends Dialog implements DialogInterface {
    /**
     * Drawable resource shown in the header image; it stays 0 unless setImage is called.
     */
    private  int resImage;

    private int mConfirmButtonResource;
    private int mCancleButtonResource;
    private String mTitle;
    private String mMessage;
    private String mConfirmButtonText;
    private String mCancleButtonText;
    private MyDialog.ClickListenerInterface clickListenerInterface;
    public Context mContext;

    /**
     * Set by the Builder color setters so that init replaces a button background only when one was
     * chosen, keeping the layout's default otherwise.
     */
    private boolean isConfirm = false;
    private boolean isCancle = false;

    public MyDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * This constructor keeps the fourth argument, not the first, as the context used for inflating
     * and for reading display metrics.
     */
    public MyDialog(Context context, boolean cancelable, OnCancelListener cancelListener, Context mContext) {
        super(context, cancelable, cancelListener);
        this.mContext = mContext;
    }

    public MyDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {

        // Inflated with a null parent because setContentView then attaches the view to the dialog
        // window.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_confirm_cancle, null);
        setContentView(view);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_dialog_confirm_cancle);
        iv.setImageResource(resImage);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_dialog_confirm_cancle_title);
        // TextUtils.isEmpty treats null and "" alike, so an unset field collapses its view with
        // GONE and takes no space.
        if (!TextUtils.isEmpty(mTitle)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(mTitle);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        TextView tv_message = (TextView) view.findViewById(R.id.tv_dialog_confirm_cancle_message);
        if (!TextUtils.isEmpty(mMessage)) {
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText(mMessage);
        } else {
            tv_message.setVisibility(View.GONE);
        }
        Button btn_confirm = (Button) view.findViewById(R.id.btn_dialog_confirm_cancle_confirm);
        Button btn_cancle = (Button) view.findViewById(R.id.btn_dialog_confirm_cancle_cancle);
        // A button appears only when it has a label; with the one-label setButton the cancel text
        // stays null, so that button is hidden.
        if (!TextUtils.isEmpty(mCancleButtonText)) {
            btn_cancle.setVisibility(View.VISIBLE);
            btn_cancle.setText(mCancleButtonText);
        } else {
            btn_cancle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mConfirmButtonText)) {
            btn_confirm.setVisibility(View.VISIBLE);
            btn_confirm.setText(mConfirmButtonText);
        } else {
            btn_confirm.setVisibility(View.GONE);
        }

        if (isConfirm) {
            btn_confirm.setBackgroundResource(mConfirmButtonResource);
        }
        if (isCancle) {
            btn_cancle.setBackgroundResource(mCancleButtonResource);
        }


        // Both buttons use the same listener class, which tells them apart by view id.
        btn_confirm.setOnClickListener(new MyDialog.clickListener());
        btn_cancle.setOnClickListener(new MyDialog.clickListener());

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics();
        // Portrait on a 1080 px wide screen gives (int)(1080*0.66) = 712 px; landscape at 1920 px
        // gives (int)(1920*0.36) = 691 px. Any other orientation value leaves the window
        // attributes unchanged.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
            lp.width = (int) (d.widthPixels * 0.66); // 宽度设置为屏幕的0.66
            dialogWindow.setAttributes(lp);
        } else if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {// 横屏
            lp.width = (int) (d.widthPixels * 0.36); // 宽度设置为屏幕的0.36
            dialogWindow.setAttributes(lp);

        }
    }

    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The callback from setButton is invoked without dismissing the dialog here, so
            // closing it is left to the callback; other ids reach default and do nothing.
            switch (view.getId()) {
                case R.id.btn_dialog_confirm_cancle_confirm:
                    clickListenerInterface.doConfirm();
                    break;
                case R.id.btn_dialog_confirm_cancle_cancle:
                    clickListenerInterface.doCancel();
                    break;
                default:
                    break;
            }
        }
    }


    public String getTitle() {
        return mTitle;
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * Callback pair that receives the confirm and cancel presses.
     */
    public interface ClickListenerInterface {

        void doConfirm();

        void doCancel();

    }

    /**
     * Creates the dialog at once with the MyDialog style; each setter writes into it and returns
     * this for chaining. build returns that same instance, so calling it twice yields one dialog.
     */
    public static class Builder{
        private Context mContext;
        private MyDialog mDialog;

        public Builder(Context context) {
            mContext = context;
            mDialog = new MyDialog(mContext,R.style.MyDialog);
        }

        public MyDialog build() {
            return mDialog;
        }

        public Builder setTitle(String title) {
            mDialog.mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mDialog.mMessage = message;
            return this;
        }

        public Builder setButton(String confirm, String cancle, MyDialog.ClickListenerInterface clickListenerInterface) {
            mDialog.mConfirmButtonText = confirm;
            mDialog.mCancleButtonText = cancle;
            mDialog.clickListenerInterface = clickListenerInterface;
            return this;
        }
        public Builder setButton(String confirm, MyDialog.ClickListenerInterface clickListenerInterface) {
            mDialog.mConfirmButtonText = confirm;
            mDialog.clickListenerInterface = clickListenerInterface;
            return this;
        }
        /**
         * The value goes to setBackgroundResource, so it must be a resource id such as a drawable
         * or color resource, not a raw ARGB value.
         */
        public Builder setPositiveColor(int color) {
            mDialog.mConfirmButtonResource = color;
            mDialog.isConfirm = true;
            return this;

        }
        public Builder setNegativeColor(int color) {
            mDialog.mCancleButtonResource = color;
            mDialog.isCancle = true;
            return this;
        }

        /**
         * Resource id for the header ImageView, applied in init through setImageResource.
         */
        public  Builder setImage(int res){
            mDialog.resImage = res;
            return this;
        }
    }

}
