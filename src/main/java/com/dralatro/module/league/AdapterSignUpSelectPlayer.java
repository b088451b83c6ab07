/*
 * Shows a team's players as rows with a photo, a name, a position-and-age line, a check box the
 * user cannot tap, and an editable jersey number. Selection lives in the checked map: setChecked
 * toggles an entry and refreshes that row, and onBindViewHolder reads the map to tick the box. A
 * row click is passed to the OnItemClickResponse with the row's current adapter position and its
 * player. One shared TextWatcher and one focus listener follow jersey edits in every row: gaining
 * focus clears the field and records the row, typing stores the text, and losing focus hands the
 * row and text to the OnJerseyChangeListener.
 */
package com.dralatro.module.league;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.space.ss.dralatro.R;
import com.code.space.ss.dralatro.model.base.ModelTeamPlayer;
import com.code.space.ss.dralatro.network.PicassoUtils;
import com.code.space.ss.dralatro.utilsclass.PositionUtil;
import com.dralatro.listener.OnItemClickResponse;
import com.dralatro.utils.CheckUtils;
import com.dralatro.utils.DateUtil;
import com.dralatro.utils.DensityUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterSignUpSelectPlayer extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Set to true only inside this class, by the text watcher and by a jersey field gaining focus;
     * setShouldSetJersey is the only way to clear it.
     */
    boolean shouldSetJersey;

    public boolean isShouldSetJersey() {
        return shouldSetJersey;
    }

    public void setShouldSetJersey(boolean shouldSetJersey) {
        this.shouldSetJersey = shouldSetJersey;
    }

    public int getPositionJersey() {
        return positionJersey;
    }

    public void setPositionJersey(int positionJersey) {
        this.positionJersey = positionJersey;
    }

    /**
     * Adapter position of the jersey field that last gained focus, written by focuseChange.
     */
    int positionJersey;
    public String getNumberJersy() {
        return NumberJersy;
    }

    public void setNumberJersy(String numberJersy) {
        NumberJersy = numberJersy;
    }

    /**
     * Text of the last edit in any row's jersey field. Clearing the field on focus gain also fires
     * the watcher, so right after a field gains focus this is "".
     */
    String NumberJersy;

    OnItemClickResponse listener;
    Context mContext;
    /**
     * Keyed by adapter position at the time of the toggle. getSelectPlayers returns this live map
     * itself.
     */
    Map<Integer,ModelTeamPlayer> checked=new HashMap<>();
    List<ModelTeamPlayer> datas;
    LayoutInflater inflater;
    Drawable defaultPic;

    /**
     * The list is kept by reference, so the item count and the rows follow later changes to it.
     */
    public AdapterSignUpSelectPlayer(Context context, List<ModelTeamPlayer> datas, int team_id) {
        this.datas = datas;
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        defaultPic = mContext.getResources().getDrawable(R.drawable.pic_wait_for_complete);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public Map<Integer, ModelTeamPlayer> getSelectPlayers() {
        return checked;
    }

    public void setClickListener(OnItemClickResponse listener) {
        this.listener = listener;
    }

    /**
     * Toggles the row. The first call for position 3 stores the player, and a second call removes
     * the entry whatever player is passed. notifyItemChanged rebinds the row so its box matches
     * the map.
     */
    public void setChecked(int position, ModelTeamPlayer player) {
        if(checked.containsKey(position)){
            checked.remove(position);
        }else{
            checked.put(position, player);
        }
        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Holder holder = (Holder) viewHolder;
        final ModelTeamPlayer m = datas.get(i);
        // Loads the photo resized to a 70dp square, with defaultPic as the placeholder.
        PicassoUtils.loadPicResize(mContext, m.getUserImage(), defaultPic, holder.icon, DensityUtil.dip2px(70), DensityUtil.dip2px(70));
        holder.name.setText(CheckUtils.checkName(m.getUserName(), "未知"));
        // Position name, two spaces, then the age computed from the birthday.
        holder.position.setText(PositionUtil.getPositionName(m.getPosition()) + "  " +
                DateUtil.getAgeByBirthday(m.getUserBirthday()));
        // The box cannot be clicked, so taps reach the row and selection changes only through
        // setChecked.
        holder.checkBox.setClickable(false);
        holder.checkBox.setChecked(checked.containsKey(i));

        // The adapter itself handles row clicks. The holder is stored under tag_cur_position so
        // onClick can get the row's current position instead of the bind-time index.
        holder.itemView.setOnClickListener(this);
        holder.itemView.setTag(R.id.tag_cur_position, holder);
        // focuseChange reads this tag to find the row's position.
        holder.jersey.setTag(holder);
        // The watcher is detached while the recycled field is filled, so binding neither sets
        // shouldSetJersey nor overwrites NumberJersy. Detaching first also stops the same watcher
        // from being added again on every rebind.
        holder.jersey.removeTextChangedListener(watcher);
        holder.jersey.setText(""+m.getJerseyNumber());
        holder.jersey.addTextChangedListener(watcher);
        holder.jersey.setOnFocusChangeListener(focuseChange);
    }
    private TextWatcher watcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("afterchange","after");
            shouldSetJersey=true;
            NumberJersy=s.toString();
        }
    };
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new Holder(inflater.inflate(R.layout.item_sign_up_select_player, viewGroup, false));
    }

    /**
     * Forwards a row click with the clicked view's id, which is the item view's id because only
     * itemView gets this listener.
     */
    @Override
    public void onClick(View v) {
        Holder holder = (Holder) v.getTag(R.id.tag_cur_position);
        int position = holder.getAdapterPosition();
        // NO_POSITION means the row is no longer tied to a data item, for example while it is
        // being removed, so the click is dropped.
        if (position == RecyclerView.NO_POSITION) return;
        if (listener != null) {
            listener.onItemClick(position, v.getId(), datas.get(position), v);
        }
    }

    public void setItemListener(OnItemClickResponse listener) {
        this.listener = listener;
    }

    private View.OnFocusChangeListener focuseChange=new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Log.i("onFocusChange",""+hasFocus);
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            int position = holder.getAdapterPosition();
            // On focus loss, the field's current text is reported with the row position. On focus
            // gain, the field is cleared; that clear already triggers the watcher, and then the
            // row is recorded.
            if(!hasFocus){
                String number= ((EditText)v).getText().toString();
                if(jerseyChangeListener!=null)
                    jerseyChangeListener.onJerseyChange(position,number);
            }else{
                ((EditText)v).getEditableText().clear();
                positionJersey=position;
                shouldSetJersey=true;
            }
        }
    };
    static class Holder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView position;
        CheckBox checkBox;
        EditText jersey;

        public Holder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
            position = (TextView) itemView.findViewById(R.id.position);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
            jersey = (EditText) itemView.findViewById(R.id.jersey);
        }
    }

    /**
     * Optional. When it is null, leaving a jersey field reports nothing.
     */
    OnJerseyChangeListener jerseyChangeListener;
    public void setJerseyChangeListener(OnJerseyChangeListener listener) {
        this.jerseyChangeListener = listener;
    }

    /**
     * Package-private callback that receives the row position and the jersey text as entered, with
     * no parsing.
     */
    interface OnJerseyChangeListener {
        public void onJerseyChange(int position,String number);
    }
}
