/*
 * Drives the contacts screen. onCreate wires the view's listeners and uploads the phone book to
 * the server. contactsListener turns the answer into header and contact rows in datas, the same
 * list object that getDatas returns, and refreshes the view; pull-down repeats the request. The
 * invite button posts an invitation for one row and, on success, marks that contact and redraws
 * only its row.
 */
package com.dralatro.module.invitation;

import android.view.View;

import com.android.volley.VolleyError;
import com.code.space.lib.framework.api.network.http.NetResponseCode;
import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelPhone2;
import com.code.space.ss.dralatro.network.CommonResponseListener;
import com.code.space.ss.freekicker.utilsclass.PhoneUtils;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.listener.PullToRefreshListener;
import com.dralatro.net.Jnet;
import com.dralatro.utils.PinYin;
import com.dralatro.view.PullToRefreshRecyclerView;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Presenter of the phone contacts screen: asks the server which of the phone's contacts are
 * registered or invited, lists them by the first letter of their name, and sends invitations.
 */
public class PresenterContactsImpl implements IPresenterContacts {
    private IViewB viewB;
    private IViewContacts viewContacts;
    private List<DataContacts> datas = new ArrayList<>();

    public PresenterContactsImpl(IViewB view) {
        this.viewB = view;
        // The view passed in must implement IViewContacts as well, or this cast throws
        // ClassCastException.
        this.viewContacts = (IViewContacts) view;
    }

    @Override
    public void onCreate() {
        viewB.setLisener(click, refreshListener, itemClick);
        viewB.setProgress(true);
        getLocalConntactsNum(contactsListener);
    }

    @Override
    public <T> List<T> getDatas() {
        // Returns the live list, not a copy, so holders of it see every later rebuild.
        return (List<T>) datas;
    }

    /** Sends the phone's contacts (name and number) to the server, which answers their states. */
    @Override
    public void getLocalConntactsNum(CommonResponseListener<BeanPackage> response) {
        List<ModelPhone2> phones = PhoneUtils.getPhoneList2();
        // A null phone list is sent as an empty JSON array, so the request still goes out.
        String tels = new Gson().toJson(phones == null ? new ArrayList<ModelPhone2>() : phones);
        Jnet.netGetContactsStatus(viewB.getContext(), tels, response);
    }

    /** The letter a contact is listed under: A-Z, or "[" (shown as "#", after Z) for the rest. */
    private static String firstLetter(String name) {
        if (name == null || name.length() == 0) {
            return "[";
        }
        String first = name.substring(0, 1);
        // A leading Chinese character (U+4E00 to U+9FA5) is replaced by the first letter of its
        // pinyin. A null or empty pinyin leaves an empty string, which falls into "[" below.
        if (first.matches("[\\u4e00-\\u9fa5]")) {
            String pinyin = PinYin.getPinYin(first);
            first = pinyin == null || pinyin.length() == 0 ? "" : pinyin.substring(0, 1);
        }
        first = first.toUpperCase();
        // "[" is the character right after "Z", so the catch-all group sorts after every letter. A
        // lowercase "a" is uppercased to "A", while "3D" or "_x" go to "[".
        return first.matches("[A-Z]") ? first : "[";
    }

    /**
     * Puts the contacts of datas (BeanContacts) into result as rows (DataContacts): sorted by
     * letter and name, each letter's group led by a header row.
     */
    @Override
    public <T> void sortByFirstLetter(List<T> datas, List<T> result) {
        // Sorts a copy, so the caller's list keeps its order. Every element must be a
        // BeanContacts.
        List<BeanContacts> contacts = new ArrayList<>((List<BeanContacts>) datas);
        Collections.sort(contacts, new Comparator<BeanContacts>() {
            @Override
            public int compare(BeanContacts a, BeanContacts b) {
                // Compares letter groups first, then full names by char code, treating a null name
                // as empty.
                int c = firstLetter(a.getInvitedName()).compareTo(firstLetter(b.getInvitedName()));
                if (c != 0) return c;
                String na = a.getInvitedName() == null ? "" : a.getInvitedName();
                String nb = b.getInvitedName() == null ? "" : b.getInvitedName();
                return na.compareTo(nb);
            }
        });
        List<DataContacts> rows = (List<DataContacts>) result;
        // Starting at null makes the first contact open a header. After that, a header is added
        // only when the letter changes, which relies on the sort above.
        String letter = null;
        for (BeanContacts contact : contacts) {
            String l = firstLetter(contact.getInvitedName());
            if (!l.equals(letter)) {
                letter = l;
                DataContacts header = new DataContacts();
                // Header rows are type 0 with the letter in msg; contact rows are type 1 with the
                // contact in data. For example, Bob, Amy, Ann become A, Amy, Ann, B, Bob.
                header.type = 0;
                header.msg = l;
                rows.add(header);
            }
            DataContacts row = new DataContacts();
            row.type = 1;
            row.data = contact;
            rows.add(row);
        }
    }

    private CommonResponseListener<BeanPackage> contactsListener = new CommonResponseListener<BeanPackage>() {
        @Override
        protected void handleResponse(BeanPackage response) {
            // Clearing first keeps a pull-down refresh from appending a second copy of every row.
            datas.clear();
            if (response.getDatas() != null) {
                sortByFirstLetter((List) response.getDatas(), (List) datas);
            }
            viewB.set(0);
            viewContacts.refreshView(0);
        }

        @Override
        protected void handleErr(VolleyError volleyError, NetResponseCode code, String desc) {
            // On error, datas is not cleared, so the rows already shown stay.
            viewB.set(0);
            viewB.toast(R.string.network_error);
        }
    };

    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.back) {
                viewB.finish();
            }
        }
    };

    private PullToRefreshListener refreshListener = new PullToRefreshListener() {
        @Override
        public void onPullDownRefresh(PullToRefreshRecyclerView pullToRefreshLayout) {
            getLocalConntactsNum(contactsListener);
        }

        @Override
        public void onPullUpRefresh(PullToRefreshRecyclerView pullToRefreshLayout) {
        }
    };

    private OnItemClickResponse itemClick = new OnItemClickResponse() {
        @Override
        public void onItemClick(final int position, int viewId, Object object, View v) {
            // Only the invite button acts; other clicks in the row are ignored.
            if (viewId != R.id.invite) {
                return;
            }
            // The clicked object must be a contact row, because header rows carry no contact.
            final BeanContacts contact = ((DataContacts) object).data;
            viewB.setProgress(true);
            viewB.addNewRequest(Jnet.netPostInvitation(viewB.getContext(), contact.getTelphone(), contact.getInvitedName(), new CommonResponseListener<String>() {
                @Override
                protected void handleResponse(String response) {
                    viewB.setProgress(false);
                    try {
                        JSONObject jo = new JSONObject(response);
                        // For status 1 the contact's state is set locally and only this row is
                        // redrawn. Any other status shows the server's msg instead.
                        if (jo.getInt("status") == 1) {
                            // 等待对方接受
                            contact.setState(1);
                            viewContacts.refreshItem(position);
                            viewContacts.showInviDialog("短信发送成功！等待对方接受您的邀请", "继续邀请");
                        } else {
                            viewContacts.showInviDialog(jo.optString("msg"), "知道啦");
                        }
                    } catch (JSONException e) {
                        // A reply that is not JSON or has no status shows no dialog, but the
                        // progress is already hidden.
                        e.printStackTrace();
                    }
                }

                @Override
                protected void handleErr(VolleyError volleyError, NetResponseCode code, String desc) {
                    viewB.setProgress(false);
                    viewB.toast(R.string.network_error);
                }
            }));
        }
    };
}
