/*
 * Lets the user compose a post with text, photos (the chooser is asked for at most nine), an
 * optional match, a team-only or public scope, a pin-to-top day count, topics and a vote, then
 * uploads it. The picked image paths live in `selected`, which usually ends with the sentinel
 * entry "add" that PhotoAdapter draws as the add tile. onActivityResult folds the results of the
 * photo chooser (200), sticker editor (300), match picker (100), topic and vote screens back into
 * that state. publish strips #topic# markers and runs sendForm on a worker thread; sendForm builds
 * a multipart POST and reports to UIHandler on the main thread, which shows a toast or finishes,
 * opens the returned page and shares.
 */
package com.dralatro.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.space.lib.tools.L;
import com.code.space.ss.freekicker.R;
import com.code.space.ss.freekicker.app.App;
import com.code.space.ss.dralatro.network.NewRequest;
import com.code.space.ss.freekicker.utilsclass.BitMapUtils;
import com.code.space.ss.freekicker.view.ToastUtils;
import com.dralatro.model.ModelPublishMatch;
import com.dralatro.module.sticker.AddStickerActivity;
import com.dralatro.module.topic.activity.InsertTopicActivity;
import com.dralatro.module.vote.activity.VoteActivity;
import com.dralatro.net.NetRequest;
import com.dralatro.net.RequestAtomParam;
import com.dralatro.utils.BitmapUtil;
import com.dralatro.utils.FileUtil;
import com.dralatro.utils.MobclickAgentUtil;
import com.dralatro.view.KeyboardMonitorLayout;
import com.dralatro.view.ShareView;
import com.lidroid.xutils.http.client.multipart.HttpMultipartMode;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.evrelia.mrqUtils.photogallery.ImgLoader;
import com.evrelia.mrqUtils.photogallery.PhotoAlbumFragment;
import com.evrelia.mrqUtils.photogallery.PhotoChooseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.umeng.fb.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布图片
 */
public class PublishPhotoActivity extends BaseActivity {
    /**
     * Request codes for the vote and topic screens. The match picker, photo chooser and sticker
     * editor use the literal codes 100, 200 and 300 in onActivityResult, so these values must stay
     * distinct from those.
     */
    private static final int REQUEST_CODE_INSERT_VOTE = 0;
    private static final int REQUEST_CODE_INSERT_TOPIC = 1;
    /**
     * Assigned in onCreate. sendForm runs on a worker thread and reports only through this
     * handler, so it must be set before publish can run.
     */
    private static Handler uiHandler;
    private EditText mContent;
    private LinearLayout mPhotos;
    private RecyclerView mSelectedPhotos;
    private TextView mDays;
    private TextView mMatchText;
    private TextView mScopeText;
    private ImageView mPermissionImg;
    private TextView mPermissionTxt;
    private ImageView mSetTopEnable;
    private View mSetTopDays;
    /**
     * Screen width in pixels. It sizes the grid cells and the thumbnail load size.
     */
    private int sWidthPix;
    public String content;
    private ImageView topic;
    private TextView retract;
    private ImageView vote;
    /**
     * Side of one square grid cell: the screen width minus 30dp, divided by four columns. For
     * example, if 30dp is 90px on a 1080px screen, each cell is (1080-90)/4 = 247px after integer
     * division.
     */
    private int imageW;

    /**
     * True means team-only. It is sent as visibleRange "1" and is the only case where the
     * pin-to-top parts are sent. It starts from the "from_home" extra and is flipped by
     * toSelectScope.
     */
    private boolean isInTeam;
    /**
     * Paths of the chosen images in display order, usually followed by the "add" sentinel. The
     * adapter reads this list directly, so every change must be followed by notifyDataSetChanged
     * and resizePhotoLayout.
     */
    private ArrayList<String> selected;
    private RecyclerView.LayoutParams params;
    private View rightText;
    /**
     * Pin-to-top switch state. changeBtnState toggles it, and refreshPremission resets it to false
     * for team managers.
     */
    private boolean setTop;
    /**
     * Match id from the intent; 0 means none was preset. In that case sendForm copies the id of
     * the picked `match` into this field.
     */
    private int matchId;
    private int teamId;
    private ModelPublishMatch match;
    private PhotoAdapter adapter;
    private View select_match;
    private ShareView sync_share;
    private RelativeLayout insert_bar;
    private KeyboardMonitorLayout root;
    /**
     * Matches one #...# topic marker with no '#' inside it. publish uses it to strip markers, and
     * the watcher uses it to detect whether any marker remains.
     */
    private String regularExpression = "#[^#]*#";
    /**
     * True only when no match id came with the intent. Only then does tapping select_match open
     * the match picker.
     */
    private boolean editMatch = true;
    /**
     * Maps a topic name to its id string. getTopicIds sends only the ids whose name still appears
     * in the text, and the watcher empties this map once no marker is left.
     */
    private HashMap<String, String> topics;
    /**
     * -1 means no vote is attached. Any other value refers to a vote that deleteVote removes when
     * the user leaves without publishing.
     */
    private int voteThemeId = -1;
    private InputMethodManager imm;
    /**
     * PNG bytes of the first photo, filled in by sendForm and handed to the share view after a
     * successful post.
     */
    private byte[] imageBytes;
    private int topicId;

    private String topicName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_photo);
        imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
        mContent = (EditText) findViewById(R.id.content);
        insert_bar = (RelativeLayout) findViewById(R.id.insert_bar);
        root = (KeyboardMonitorLayout) findViewById(R.id.view_root);
        sync_share = (ShareView) findViewById(R.id.sync_share);

        root.setListener(new KeyboardMonitorLayout.InputWindowListener() {
            @Override
            public void show() {
                insert_bar.setVisibility(View.VISIBLE);

            }

            @Override
            public void hidden() {
                insert_bar.setVisibility(View.INVISIBLE);

            }
        });

        topics = new HashMap<String, String>();
        // A preset topic from the intent is registered in `topics` and placed at the start of the
        // text, followed by " , ". A name that already starts or ends with '#' is used as is;
        // otherwise it is wrapped, so "Cup" becomes "#Cup# , ".
        topicId = getIntent().getIntExtra("topicId", -1);
        topicName = getIntent().getStringExtra("topicName");
        if (topicId != -1 && !TextUtils.isEmpty(topicName)) {
            topics.put(topicName, String.valueOf(topicId));
            String startName = topicName.trim();
            if (startName.startsWith("#") || startName.endsWith("#")) {
                mContent.setText(topicName + " ," + " ");
            } else {
                mContent.setText("#" + topicName + "#" + " ," + " ");
            }

        }

        teamId = getIntent().getIntExtra("teamId", 0);
        matchId = getIntent().getIntExtra("matchId", 0);
        // Match selection stays editable only when no match was preset.
        editMatch = matchId == 0 ? true : false;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        sWidthPix = dm.widthPixels;
        // Four columns, with 30dp of total margin taken from the screen width.
        imageW = (sWidthPix - PhotoAlbumFragment.dip2px(this, 30)) / 4;
        params = new RecyclerView.LayoutParams(imageW, imageW);
        mContent.setOnClickListener(this);
        // The watcher is registered after the preset topic text is set, so that text does not pass
        // through it.
        mContent.addTextChangedListener(watcher);
        mPhotos = (LinearLayout) findViewById(R.id.photos);
        select_match = findViewById(R.id.select_match);
        select_match.setOnClickListener(this);
        View view = findViewById(R.id.publish_photo_permission);
        view.setOnClickListener(this);
        findViewById(R.id.title_back).setOnClickListener(this);
        mPermissionTxt = (TextView) findViewById(R.id.publish_photo_permission_txt);
        mPermissionImg = (ImageView) findViewById(R.id.publish_photo_permission_img);
        mSetTopEnable = (ImageView) findViewById(R.id.enable_set_top);
        mSetTopDays = findViewById(R.id.set_top_days);
        rightText = findViewById(R.id.title_right_text);
        mDays = (TextView) findViewById(R.id.score_num);
        findViewById(R.id.btn_plus).setOnClickListener(this);
        findViewById(R.id.btn_minus).setOnClickListener(this);
        topic = (ImageView) findViewById(R.id.topic);
        topic.setOnClickListener(this);
        retract = (TextView) findViewById(R.id.retract);
        retract.setOnClickListener(this);
        vote = (ImageView) findViewById(R.id.vote);
        vote.setOnClickListener(this);
        mSetTopEnable.setOnClickListener(this);
        rightText.setOnClickListener(this);
        mMatchText = (TextView) findViewById(com.obmevia.zmtfeeds.R.id.text);
        mScopeText = (TextView) findViewById(com.obmevia.zmtfeeds.R.id.text2);
        mSelectedPhotos = new RecyclerView(this);
        GridLayoutManager glm = new GridLayoutManager(this, 4);
        mSelectedPhotos.setLayoutManager(glm);
        // The grid starts one row tall plus 15dp. resizePhotoLayout grows it as photos are added.
        mPhotos.addView(mSelectedPhotos, LinearLayout.LayoutParams.MATCH_PARENT, imageW + PhotoAlbumFragment.dip2px(this, 15));
        selected = new ArrayList<>();
        isInTeam = getIntent().getBooleanExtra("from_home", false);
        String lineup = getIntent().getStringExtra("line_up");
        // An optional line-up image is preloaded as the first photo, ahead of the add tile.
        if (!TextUtils.isEmpty(lineup)) {
            selected.add(lineup);
        }
        selected.add("add");
        adapter = new PhotoAdapter();
        mSelectedPhotos.setAdapter(adapter);
        // Created on the main thread, so messages sent from the publish worker are handled there.
        uiHandler = new UIHandler(this);
        String matchTxt = getIntent().getStringExtra("match_text");
        if (!TextUtils.isEmpty(matchTxt)) {
            mMatchText.setText(matchTxt);
        }

        // Without a main team, match selection is hidden and the scope row is disabled, so the
        // scope stays as set from the "from_home" extra.
        if (App.Quickly.getMainTeamId() <= 0) {
            select_match.setVisibility(View.GONE);
            view.setEnabled(false);
        } else {
            select_match.setVisibility(View.VISIBLE);
            view.setEnabled(true);
        }

        // Draws the initial scope icon and label to match isInTeam.
        refreshPremission();
    }

    /**
     * Reads the "data" string from the server reply. If it is missing, the JSONException leaves
     * the value empty and the screen just returns RESULT_OK and closes. Otherwise it opens
     * UserLeaderActivity on that URL as a dynamic page.
     */
    private void toDynamicDetail(final JSONObject json) {
        String loadUrl = "";
        try {
            loadUrl = json.getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(loadUrl)) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            Intent intent = new Intent(this, UserLeaderActivity.class);
            intent.putExtra("from", UserLeaderActivity.FROM_DYNAMIC);
            intent.putExtra("loadUrl", loadUrl);
            setResult(Activity.RESULT_OK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_plus:
                // The day counter's text is the only store for the day count. Plus has no upper
                // limit, and minus never goes below 1.
                int nowNum = Integer.parseInt(mDays.getText().toString());
                nowNum++;
                mDays.setText(String.valueOf(nowNum));
                break;
            case R.id.btn_minus:
                int nowNum1 = Integer.parseInt(mDays.getText().toString());
                if (nowNum1 > 1)
                    mDays.setText(String.valueOf(nowNum1 - 1));
                break;
            case R.id.select_match:
                // The match picker's result comes back with request code 100.
                if (editMatch)
                    toSelectMatch();
                break;
            case R.id.publish_photo_permission:
                toSelectScope();
                break;
            case R.id.enable_set_top:
                changeBtnState();
                break;
            case R.id.title_right_text:
                publish();
                break;
            case R.id.title_back:
                // Leaving through the title back button discards a vote created for this post
                // before closing.
                deleteVote();
                finish();
                break;
            case R.id.topic:
                Intent intent = new Intent(PublishPhotoActivity.this, InsertTopicActivity.class);
                startActivityForResult(intent, REQUEST_CODE_INSERT_TOPIC);
                break;
            case R.id.vote:
                Intent intentVote = new Intent(PublishPhotoActivity.this, VoteActivity.class);
                // With a vote already attached, its id is passed with startType 1; otherwise
                // startType 2 is sent. The result comes back as REQUEST_CODE_INSERT_VOTE.
                if (voteThemeId != -1) {
                    intentVote.putExtra("voteThemeId", voteThemeId);
                    intentVote.putExtra("startType", 1);
                } else {
                    intentVote.putExtra("startType", 2);
                }
                startActivityForResult(intentVote, REQUEST_CODE_INSERT_VOTE);

                break;
            case R.id.retract:
                imm.hideSoftInputFromWindow(mContent.getWindowToken(), 0);
                break;

        }

    }

    /**
     * Flips the pin switch and shows the day counter only while pinning is on.
     */
    private void changeBtnState() {
        setTop = !setTop;
        if (setTop) {
            mSetTopEnable.setImageResource(R.drawable.switch_on);
            mSetTopDays.setVisibility(View.VISIBLE);
        } else {
            mSetTopEnable.setImageResource(R.drawable.switch_off);
            mSetTopDays.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key also discards the attached vote. The event still goes to super, so
        // the screen closes as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            deleteVote();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only a vote that was actually created (id other than -1) is deleted. The request is queued
     * with a null callback, so its outcome is not checked.
     */
    private void deleteVote() {
        if (voteThemeId != -1) {
            addNewRequest(NetRequest.deleteVote(getApplicationContext(), voteThemeId, null));
            System.out.println("发布动态取消，删除投票");
        }
    }

    private void toSelectScope() {
        isInTeam = !isInTeam;
        refreshPremission();
    }

    /**
     * Redraws the scope icon and label. For team scope, a user with team-manage permission gets
     * the pin switch reset to off and the select_scope row shown. For public scope, the day
     * counter and that row are hidden; setTop is left unchanged, but sendForm sends no pin parts
     * for public posts.
     */
    private void refreshPremission() {
        if (isInTeam) {
            mPermissionImg.setImageResource(R.drawable.dynamic_private);
            mPermissionTxt.setText("队内");
            if (App.Quickly.hasManageTeamPermission()) {
                setTop = false;
                mSetTopEnable.setImageResource(R.drawable.switch_off);
                mSetTopDays.setVisibility(View.GONE);
                findViewById(R.id.select_scope).setVisibility(View.VISIBLE);
            }
        } else {
            mPermissionImg.setImageResource(R.drawable.dynamic_public);
            mPermissionTxt.setText("公开");
            mSetTopDays.setVisibility(View.GONE);
            findViewById(R.id.select_scope).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sticker editor returns a complete list that replaces `selected` as is before the
        // grid is redrawn.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            selected = data.getStringArrayListExtra("images");
            Log.e("selectedSize", "" + selected.size());
            adapter.notifyDataSetChanged();
            resizePhotoLayout();
        } else if (requestCode == 200) {
            if (resultCode == RESULT_OK)
                selected = data.getStringArrayListExtra("images");
            if (!selected.get(selected.size() - 1).equals("add")
                    && selected.size() < 9)
                selected.add("add");
            // Exactly two entries after the step above means one photo plus the add tile. In that
            // case the sticker editor opens on that photo, and its result comes back as request
            // code 300.
            if (resultCode == RESULT_OK && selected.size() == 2)
                AddStickerActivity.startActivityForResult(this,
                        300, selected.get(0));
            Log.e("selectedSize", "" + selected.size());
            adapter.notifyDataSetChanged();
            resizePhotoLayout();
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            match = (ModelPublishMatch) data
                    .getSerializableExtra("match");
            String text = data.getStringExtra("match_text");
            mMatchText.setText(text);
        } else if (requestCode == REQUEST_CODE_INSERT_TOPIC && resultCode == RESULT_OK) {
            String topicName = data.getStringExtra("name");

            if (topicName != null & !TextUtils.isEmpty(topicName)) {
                topics.put(topicName, data.getStringExtra("id"));
                topic.setImageResource(R.drawable.insert_topic_yellow);
            }

            String name = mContent.getText().toString();
            if (name == null || name.length() <= 1) {
                name = "";
            }
            if (name.endsWith("#")) {
                name = name.substring(0, name.length() - 1);
            }
            if (!name.contains(topicName)) {
                mContent.setText("#" + topicName + "#" + " , " + name);
            }
            // Moves the caret to the end of the rebuilt text.
            mContent.setSelection(mContent.getText().length());
        } else if (requestCode == REQUEST_CODE_INSERT_VOTE) {
            if (data != null) {
                voteThemeId = data.getIntExtra("voteThemeId", -1);
                vote.setImageResource(R.drawable.icon_rank_yello);

            } else {
                vote.setImageResource(R.drawable.icon_rank_negative);
            }

        }
    }

    /**
     * Grid height follows the entry count, with the add tile included: up to 4 entries is one row,
     * 5 to 8 is two rows, and more is three rows, each plus 15dp. For example, 4 photos plus the
     * add tile make 5 entries and two rows.
     */
    private void resizePhotoLayout() {
        int height = imageW + PhotoAlbumFragment.dip2px(this, 15);
        if (selected.size() > 4 && selected.size() <= 4 * 2)
            height = imageW * 2 + PhotoAlbumFragment.dip2px(this, 15);
        else if (selected.size() > 4 * 2)
            height = imageW * 3 + PhotoAlbumFragment.dip2px(this, 15);
        mSelectedPhotos.getLayoutParams().height = height;
        mSelectedPhotos.requestLayout();
    }

    private void toSelectMatch() {
        Intent intent = new Intent(this, SelectMatchActivity.class);
        startActivityForResult(intent, 100);
    }

    /**
     * Passes the current photos without the sentinel and a limit of nine. The chooser's answer
     * arrives as request code 200.
     */
    private void toSelectPhoto() {
        Intent i = new Intent(this, PhotoChooseActivity.class);
        i.putExtra("maxCount", 9);
        ArrayList<String> tmp = new ArrayList<>(selected);
        tmp.remove("add");
        i.putExtra("selected", tmp);
        startActivityForResult(i, 200);
    }

    /**
     * Removes the entry at the given position, then re-adds the add tile if the list no longer
     * ends with it and has fewer than nine entries. For example, deleting one of nine photos
     * leaves eight, and the add tile returns as the ninth entry.
     */
    private void deletePhoto(int position) {
        selected.remove(position);
        if (!selected.get(selected.size() - 1).equals("add")
                && selected.size() < 9)
            selected.add("add");
        adapter.notifyDataSetChanged();
        resizePhotoLayout();

    }

    private void publish() {
        // The publish button stays disabled until the worker thread finishes, which blocks double
        // submission.
        rightText.setEnabled(false);
        String con = mContent.getText().toString().trim();
        // Every #topic# marker is removed from the text, then leading commas and spaces are
        // stripped. For example, "#Cup# , nice goal" becomes "nice goal". Topic ids are sent
        // separately by sendForm.
        con = con.replaceAll(regularExpression, "");
        con = con.trim();
        while (con.startsWith(",")) {
            con = con.substring(1, con.length());
            con = con.trim();
        }
        content = con.trim();
        // The network upload runs off the main thread. The second loadingDialogPost call carries a
        // runnable that re-enables the publish button once sendForm returns, whether or not
        // anything was posted.
        new Thread() {
            @Override
            public void run() {
                loadingDialogPost();
                sendForm(content);
                loadingDialogPost(new Runnable() {
                    @Override
                    public void run() {
                        rightText.setEnabled(true);
                    }
                });
            }
        }.start();

    }

    /**
     * Thumbnails are cropped to fill the cell and loaded at a fifth of the screen width on each
     * side.
     */
    public void displayImage(String imagePath, ImageView avatar) {
        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImgLoader.getInstance(PublishPhotoActivity.this).setImageSize(sWidthPix / 5, sWidthPix / 5).LoadImg(imagePath, avatar, false);
    }

    public void sendForm(String content) {
        HttpClient httpClient = null;
        HttpPost httpPost = null;
        HttpResponse httpResponse = null;
        boolean isNone = setTop;
        try {
            // The common request parameters from RequestAtomParam are encoded into the query
            // string; the post fields go in the multipart body.
            String url = "http://203.0.113.10:80/free_kicker/apis/tweet/publish?" + NewRequest.encodeParameters(RequestAtomParam.getInstance(this).get());
            L.v("url ", url);
            httpPost = new HttpPost(url);
            MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            if (teamId != 0)
                multipartEntity.addPart("teamId", new StringBody(String.valueOf(teamId), Charset.forName("UTF-8")));
            // A match picked on this screen is used only when none came with the intent. Its id is
            // written back into matchId.
            if (matchId == 0 && match != null)
                matchId = match.getMatchId();
            if (matchId > 0)
                multipartEntity.addPart("matchId", new StringBody(String.valueOf(matchId), Charset.forName("UTF-8")));
            // Pin fields are sent only for team-only posts, with the day count taken straight from
            // the counter text.
            if (isInTeam) {
                multipartEntity.addPart("putTop", new StringBody(setTop ? "1" : "0", Charset.forName("UTF-8")));
                multipartEntity.addPart("putTopTimeLength", new StringBody(String.valueOf(mDays.getText().toString()), Charset.forName("UTF-8")));
            }
            multipartEntity.addPart("tweetsContent", new StringBody(content, Charset.forName("UTF-8")));
            multipartEntity.addPart("visibleRange", new StringBody(isInTeam ? "1" : "0"));

            if (voteThemeId > 0) {
                multipartEntity.addPart("voteThemeId", new StringBody(String.valueOf(voteThemeId), Charset.forName("UTF-8")));
            }

            // Topic ids are sent only when at least one registered topic name still appears in the
            // text.
            String topicIds = getTopicIds();
            if (topicIds != null && !TextUtils.isEmpty(topicIds)) {
                multipartEntity.addPart("topicIds", new StringBody(topicIds, Charset.forName("UTF-8")));
            }

            L.v("request" + teamId + " " + matchId + " " + content + "---");

            // Each non-sentinel path is decoded at up to 720x1280 and rotated by the degree
            // BitmapUtil reads for that file. A null bitmap aborts the whole send without any
            // request.
            boolean hasImg = false;
            for (int i = 0; i < selected.size(); i++) {
                if (!selected.get(i).equals("add")) {

                    String imagePath = ImageDownloader.Scheme.FILE.wrap(selected.get(i));
                    Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imagePath, new ImageSize(720, 1280));
                    int degree = BitmapUtil.readPictureDegree(selected.get(i));
                    bitmap = BitmapUtil.rotaingImageView(degree, bitmap);

                    if (bitmap == null) {
                        ToastUtils.showToast(this, "图片读取失败，请重试");
                        return;
                    }

                    // Only the first photo's bytes are kept for sharing. PNG is lossless, so the
                    // quality value 80 has no effect.
                    if (i == 0) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos);
                        imageBytes = baos.toByteArray();

                    }

                    try {
                        // Each photo is recompressed into IMG_<index>.jpg in the temp directory,
                        // replacing any earlier file of that name. All photos are sent under the
                        // same part name, tweetsImg. If this step throws, the original file is
                        // attached instead and hasImg is set to false.
                        File file = new File(FileUtil.getInstance(this).getTmpDir(), "IMG_" + i + ".jpg");
                        if (file.exists()) {
                            file.delete();
                        }
                        BitMapUtils.compressBitmap(bitmap, file);

                        multipartEntity.addPart("tweetsImg", new FileBody(file.getAbsoluteFile()));
                        hasImg = true;
                        Log.e("TAG", "--update " + file.getAbsolutePath());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        multipartEntity.addPart("tweetsImg", new FileBody(new File(selected.get(i))));

                        hasImg = false;
                    }
                }
            }

            // With no image and no text, message 1 is sent to the handler and nothing is uploaded.
            // With text but no image, an empty tweetsImg string part is sent instead.
            if (!hasImg && TextUtils.isEmpty(content)) {
                uiHandler.sendEmptyMessage(1);
                return;
            } else if (!hasImg) {
                multipartEntity.addPart("tweetsImg", new StringBody(""));
            }

            httpPost.setEntity(multipartEntity);

            httpClient = new DefaultHttpClient();
            // Connection timeout of 60 seconds; the read timeout is left at the client default.
            httpClient.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, 60000);
            // 发请求
            httpResponse = httpClient.execute(httpPost);
            String temp = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            L.v("response:-)" + temp);

            // Only an HTTP 200 reply whose JSON status is positive reaches the handler, as message
            // 0 with the JSON and the status in arg1. Any other reply or a caught exception only
            // logs, and the handler gets no message.
            if (httpResponse.getStatusLine().getStatusCode() == 200 && temp != null) {
                JSONObject json = new JSONObject(temp);
                int status = json.getInt("status");
                String msg = json.getString("msg");
                L.v("PublishPhotoActivity  status " + status);
                if (status > 0) {
                    Message msgObj = uiHandler.obtainMessage();
                    msgObj.obj = json;
                    msgObj.what = 0;
                    msgObj.arg1 = status;
                    uiHandler.sendMessage(msgObj);
                }


            }


        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds a comma-joined list of ids for the topics whose name occurs in the current text, with
     * a trailing comma. For example, {"Cup" -> "7"} with "Cup" in the text gives "7,". It returns
     * null when no topic matches, and the order follows HashMap iteration, which is not defined.
     */
    private String getTopicIds() {
        String topicIds = null;

        int size = topics.size();


        if (size > 0) {
            StringBuffer stringBuffer = new StringBuffer();

            Set<Map.Entry<String, String>> entrySet = topics.entrySet();

            for (Map.Entry<String, String> entry : entrySet) {
                String content = mContent.getText().toString().trim();
                if (content != null && content.contains(entry.getKey())) {
                    stringBuffer.append(entry.getValue() + ',');
                }
            }

            System.out.println("topicIds" + stringBuffer.toString());

            if (stringBuffer.length() > 0) {
                topicIds = stringBuffer.toString();

            }

        }

        return topicIds;
    }

    /**
     * An "add" entry shows the add image with no delete button and opens the photo chooser. A
     * photo entry shows its thumbnail and a delete button, and a tap opens the full-size view.
     */
    class PhotoAdapter extends RecyclerView.Adapter<PhotoHolder> {

        @Override
        public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhotoHolder(LayoutInflater.from(PublishPhotoActivity.this).inflate(R.layout.item_publish_photos, parent, false));
        }

        @Override
        public void onBindViewHolder(PhotoHolder holder, final int position) {
            final String path = selected.get(position);
            if ("add".equals(path)) {
                holder.image.setImageResource(R.drawable.add_image);
                holder.delete.setVisibility(View.GONE);
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toSelectPhoto();
                    }
                });
            } else {
                holder.delete.setVisibility(View.VISIBLE);
                displayImage(path, holder.image);
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserBigIcon.startThisLocal(PublishPhotoActivity.this, path);
                    }
                });
            }
            // The delete listener is bound on every row but is hidden for the add tile. It uses
            // the position captured at bind time, which stays correct because every change to the
            // list redraws the grid.
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deletePhoto(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return selected.size();
        }
    }

    /**
     * Handles the worker's messages on the main thread: 1 warns that the post is empty, and 0
     * means the server accepted the post.
     */
    class UIHandler extends Handler {
        private final Activity activity;

        public UIHandler(Activity a) {
            this.activity = a;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ToastUtils.showToast(activity, "您还没有添加内容喔");
                    break;

                case 0:
                    // After a successful post, the screen records the event, sets RESULT_OK and
                    // finishes, then opens the returned page. The full text, markers included,
                    // goes to the share view with the status code and the first photo's bytes.
                    MobclickAgentUtil.onEvent("1344");
                    loadingDialogCreate();
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                    toDynamicDetail((JSONObject) msg.obj);
                    sync_share.share(msg.arg1, mContent.getText().toString(), imageBytes);
                    break;
                case -1:
                    ToastUtils.showToast(activity, com.code.space.ss.freekicker.R.string.network_error);
                    break;
            }
        }
    }

    /**
     * Gives every cell the shared imageW by imageW layout params, so the cells are square in the
     * four-column grid.
     */
    class PhotoHolder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final View delete;

        public PhotoHolder(View v) {
            super(v);
            v.setLayoutParams(params);
            image = ((ImageView) v.findViewById(com.evrelia.mrqUtils.R.id.image));
            delete = v.findViewById(R.id.delete);
        }
    }

    /**
     * `length` holds the text length from before each change, so only growth counts as typing.
     */
    private TextWatcher watcher = new TextWatcher() {
        private Pattern compile;
        private Matcher matcher;
        private int length = 0;

        {
            compile = Pattern.compile(regularExpression);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Typing a '#' at the end of the text opens the topic picker after 300ms. For example,
            // "Hi" becoming "Hi #" triggers it, but a deletion that leaves a '#' at the end does
            // not.
            if (length < s.length() && s.toString().endsWith("#")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(PublishPhotoActivity.this,
                                InsertTopicActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_INSERT_TOPIC);
                    }
                }, 300);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            length = s.length();
        }

        @Override
        public void afterTextChanged(Editable s) {
            String con = mContent.getText().toString().trim();
            matcher = compile.matcher(con);
            if (con != null && matcher.find()) {
                topic.setImageResource(R.drawable.insert_topic_yellow);

            } else {
                topic.setImageResource(R.drawable.insert_topic);
                topics.clear();
            }
        }
    };
}
