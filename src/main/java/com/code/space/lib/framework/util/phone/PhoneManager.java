/*
 * Reads the device's phone contacts into ModelPhone objects, either on the calling thread or in
 * the background with the result handed back on the main thread. readContacts queries the contacts
 * provider for name, number, photo ID and contact ID, and skips rows without a number.
 * getContacts(PhoneCallBack) wraps the caller's callback in a MainHandler and submits it to the
 * shared executor. The handler's run reads the contacts on a pool thread and posts onSuccess back
 * to the main looper. The no-argument getContacts calls readContacts directly, and a single
 * instance is reached through getInstance.
 */
package com.code.space.lib.framework.util.phone;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.TextUtils;

import com.code.space.lib.context.MApplication;
import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.phone.ModelPhone;
import com.code.space.lib.framework.api.phone.PhoneHelper;
import com.code.space.lib.framework.util.AbstractManager;
import com.code.space.lib.tools.L;
import com.code.space.lib.tools.thread.thread_pool.CommonThreadPoolFactory;

import java.util.ArrayList;
import java.util.List;

public class PhoneManager extends AbstractManager implements PhoneHelper {

    // 通讯录信息
    static final String[] PHONES_PROJECTION = new String[] { Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID };
    
    /**
     * These positions must match the order of PHONES_PROJECTION, because every cursor read below
     * uses them.
     */
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;// 联系人显示名字
    private static final int PHONES_NUMBER_INDEX = 1;// 电话号码
    private static final int PHONES_PHOTO_ID_INDEX = 2;// 头像ID
    private static final int PHONES_CONTACT_ID_INDEX = 3;// 联系人的ID
    
    /**
     * Created lazily in getInstance and declared volatile so other threads see the assigned
     * reference.
     */
    private static volatile PhoneManager manager;

    private PhoneManager() {
        manager = (PhoneManager) Api.phone.getHandler();
    }

    /**
     * Synchronized so that simultaneous first callers create only one instance.
     */
    public synchronized static PhoneManager getInstance() {
        if (manager == null) {
            manager = new PhoneManager();
        }
        return manager;
    }
    
    
    /**
     * Built with the main looper but executed on a pool thread, so post hands the callback to the
     * main thread.
     */
    private static final class MainHandler extends Handler implements Runnable{
        private final PhoneCallBack callback;
        private MainHandler(final PhoneCallBack callback){
            super(Looper.getMainLooper());
            this.callback = callback;
        }
        @Override
        public void run() {
            // Runs on the executor thread, which keeps the provider query off the main thread.
            final List<ModelPhone> list = PhoneManager.getInstance().readContacts();
            post(new Runnable(){
                @Override
                public void run() {
                    callback.onSuccess(list);
                }
                
            });
        }
    }
    
    @Override
    public void getContacts(PhoneCallBack callBack) {
        final MainHandler handler = new MainHandler(callBack);
        CommonThreadPoolFactory.getDefaultExecutor().submit(handler);
    }
    
    public List<ModelPhone> readContacts(){
        long t1 = System.currentTimeMillis();
        // 联系人实体集
        final List<ModelPhone> contactDTOList = new ArrayList<ModelPhone>();
        // 得到ContentResolver对象
        ContentResolver cResolver = MApplication.getAppContext().getContentResolver();
        // 得到手机通讯录联系人信息
        Cursor phoneCursor = cResolver.query(Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
        // 循环获得电话本所有联系人电话
        if (phoneCursor != null) {
            // A null cursor skips this whole block, so the method returns an empty list.
            try {
                while (phoneCursor.moveToNext()) {
                    // 得到手机号码
                    String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                    // 当手机号码为空的或者为空字段 跳过当前循环
                    if (TextUtils.isEmpty(phoneNumber))
                        continue;
                    // 得到联系人名称
                    String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                    // 得到联系人ID
                    Long contactId = phoneCursor.getLong(PHONES_CONTACT_ID_INDEX);
                    // 得到联系人头像ID
                    Long photoId = phoneCursor.getLong(PHONES_PHOTO_ID_INDEX);
                    
                    
                    // Each row with a non-empty number becomes one entry, so a contact with
                    // several numbers appears once per number.
                    ModelPhone dto = new ModelPhone();
                    dto.setPhotoId(photoId);
                    dto.setContactId(contactId);
                    dto.setUserName(contactName);
                    dto.setTelephone(phoneNumber);
                    contactDTOList.add(dto);

                }

                phoneCursor.close();

            } catch (Exception e) {
                // A failure during the read is only logged, and the rows already added are still
                // returned.
                L.e(e);
            } finally {
                phoneCursor.close();
            }
        }
        // Logs the elapsed milliseconds for the query and the loop.
        L.w("time stamp:" , (System.currentTimeMillis() - t1));
        return contactDTOList;
    }

    @Override
    public List<ModelPhone> getContacts() {
        // Blocks the caller's thread for the whole query, unlike the callback variant.
        return readContacts();
    }
}
