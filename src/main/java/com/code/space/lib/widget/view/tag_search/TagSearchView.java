/*
 * Draws a pannable, zoomable graph of tags in which each tag can show up to six child tags in
 * numbered slots around it, plus a path bar across the top listing the tags from the first tag to
 * the last one tapped. Tags are created by addTags/addTag through TagItemImpl.newInstance, stored
 * in datas under a process-wide sequence id, and handed to the updater for animation. onDraw draws
 * every tag under the pan/zoom transform, draws the bar in screen space, then posts either the tag
 * updater or a running canvas updater depending on animationRunning. A tap starts a callback
 * chain: shakeTheTag rotates the tag, AfterWaiting polls its data, and the tag is then expanded,
 * moved and recentred through AfterMoving and AfterCanvasFocus, or swapped with a sibling through
 * AfterExchangeSubLogic. Nothing is drawn until setTagPathTopPos sets ready, and initData needs
 * origin, which is set by the first successful addTag.
 */
package com.code.space.lib.widget.view.tag_search;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.code.space.lib.context.constant.DisplayConstant;
import com.code.space.lib.data_structure.CollectionBuilder;
import com.code.space.lib.framework.api.Api;
import com.code.space.lib.framework.api.base.AppCallback;
import com.code.space.lib.framework.api.device.DisplayHelper;
import com.code.space.lib.tools.L;
import com.code.space.lib.tools.StringHelper;
import com.code.space.ss.baselib.R;

import java.util.List;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Two coordinate spaces are used: tag space, where TagItem rects and centres live, and screen
 * space, reached by getCanvasMatrix or the canvas transform in drawCanvas; hit tests map tag rects
 * into screen space before comparing with touch points.
 */
public class TagSearchView extends View {
    public static final String TAG = "TAG_SEARCH_VIEW";
    /**
     * Default tag text size in sp; init converts it to pixels, and the sTagHighLightZoom attribute
     * can override it.
     */
    public static final int DEFALUT_TAG_SIZE = 19;

    /**
     * ARGB colour ints: T, F, O, D and B are the defaults for the text, frame, sp, ds and
     * background colours in init, and I_COLOR fills the path bar background in drawCanvas.
     */
    public static final int BT_COLOR = -15906166;
    public static final int I_COLOR = 2130706432;
    public static final int B_COLOR = -15365890;
    public static final int O_COLOR = -16728676;
    public static final int X_COLOR = -10564662;
    public static final int K_COLOR = 285212671;
    public static final int F_COLOR = -1;
    public static final int D_COLOR = -9915908;
    public static final int T_COLOR = -1;
    /**
     * Radius in dp; init converts it to frameSize pixels, which positions a child slot relative to
     * its parent and sets the path bar corner radius (frameSize / 20).
     */
    public static final int BALL_R = 45;
    /**
     * Height in dp removed from the display height before computeCenter takes the vertical middle.
     */
    private static final int DEFAULT_TOP_OFFSET = 70;
    /**
     * Codes for the pos argument of TagSearchCallback.onClickTagItem: showTagInfo sends
     * CLICK_ON_CURRENT_TAG or CLICK_ON_OTHER_TAG, while tap handling and initData send 0.
     */
    public static final int EXPAND_CHILD_TAGS = 0;
    public static final int CHANGE_OTHER_CHILDREN = 1;
    public static final int BACK_TO_PARENT = 2;
    public static final int CHANGE_SELF_CHILDREN = 3;
    public static final int CLICK_ON_OTHER_TAG = 4;
    public static final int CLICK_ON_CURRENT_TAG = 5;
    /**
     * 坐标路径类
     */
    public Path path;
    /**
     * 标签的父标签路径
     */
    public static final int TAG_PATH_ITEM_H_DP = 24;
    /**
     * Both path bar dp sizes are converted to pixels into the static fields below on every init,
     * so the last constructed view decides their values for all instances.
     */
    public static final int TAG_PATH_MARGIN_V_DP = 7;

    /**
     * Horizontal gap between path bar entries, also used to derive each entry's padding (a quarter
     * and an eighth of it).
     */
    private static float TAG_PATH_ITEM_H;
    private static float TAG_PATH_MARGIN_V;
    /**
     * Bounds applied by constrainScale during pinch zoom; MIN_SCALE_RATE is also the zoom target
     * after a double tap.
     */
    public static float MAX_SCALE_RATE = 1.7f;
    public static float MIN_SCALE_RATE = 0.25f;
    /**
     * Thread name recorded by the first view constructed; refresh compares it with the calling
     * thread to choose between invalidate and a posted invalidate.
     */
    private static String mainThreadName = null;
    /**
     * 画笔
     */
    public Paint canvasPaint;
    /**
     * Shared text paint: drawCanvas changes its size to three quarters of txSize and its alignment
     * to LEFT for the path bar, and sets the alignment back to CENTER at the end.
     */
    public Paint txPaint;
    /**
     * 创建标签的回调
     */
    private AppCallback createCallback;
    /**
     * 回调逻辑
     */
    private AppCallback waitCallback;
    /**
     * canvasFocusCallback runs when the scroll started by AfterMoving finishes;
     * movingCurrentCallback is attached to the self_move animation in movingCurrentToNewPos.
     */
    private AppCallback canvasFocusCallback;
    private AppCallback movingCurrentCallback;

    /**
     * 交换两个标签位置的逻辑
     */
    private AppCallback exchangeTagCallback;

    /**
     * 清空并重建标签的逻辑
     */
    private AppCallback clearLogicCallback;

    private AppCallback clickDisabledTagCallback;
    /**
     * Given to the scroller on double tap; when the scroll ends it starts a zoom onto origin.
     */
    private AppCallback afterScreenMove;
    /**
     * 底层更新器
     */
    private TagUpdaterRunnable updater;
    /**
     * Index 0 is the scroller and index 1 the zoomer, fixed by the order in init; onDoubleTap,
     * AfterMoving and AfterScreenMove reach them by index.
     */
    private AbstractCanvasUpdater[] updaters;

    /**
     * Static, so ids stay unique across all views in the process; it is incremented before each
     * creation attempt, even one that yields no tag.
     */
    private static final AtomicInteger seqMaker = new AtomicInteger(0);
    /**
     * 当前canvas的恢复id
     */
    private int canvasRestoreId = 0;
    /**
     * view的宽高
     */
    int w, h;
    /**
     * 文字高度
     */
    float txHeight;
    float txWidth;
    float frameSize;
    volatile boolean onDrawing, onUpdating;
    /**
     * Bottom edge of the path bar in screen pixels; setTagPathTopPos derives the text baseline and
     * the bar rectangle from it.
     */
    private int tagPathTopPos = 0;
    /**
     * 文字颜色
     */
    private int txColor;
    private int frColor;
    private int dsColor;
    private int spColor;
    /**
     * 背景颜色
     */
    private int bgColor;
    private float txSize;
    /**
     * 当前画布的平移量
     */
    private float screenOffsetX = 0;
    private float screenOffsetY = 0;
    /**
     * 路径文字的水平偏移量
     */
    private float textOffset;
    /**
     * 当前缩放比例
     */
    private float screenScaleX = 1;
    private float screenScaleY = 1;
    /**
     * 缩放的聚焦点
     */
    private float screenFocusX = -0;
    private float screenFocusY = -0;
    /**
     * Reused by getCanvasMatrix, so each call overwrites the matrix returned by the previous one.
     */
    private Matrix canvasMatrix;
    DisplayHelper dh;
    private GestureDetector detector;
    private ScaleGestureDetector scaleDetector;

    /**
     * Baseline of the path bar text, set by setTagPathTopPos.
     */
    private float tagTextYPos;
    /**
     * 初始标签数据
     */
    private volatile TagData originData;

    /**
     * Tags keyed by their sequence id. ConcurrentHashMap iterators do not throw when the map
     * changes during iteration, and the drawing and hit-test order follows the map's unspecified
     * order, not insertion order.
     */
    private ConcurrentHashMap<Integer, TagItem> datas;
    /**
     * Path from origin to the last tapped tag, rebuilt by calculatePath and drawn left to right in
     * the path bar.
     */
    private List<TagItem> clickedTags;
    /**
     * Last tapped tag; when a different tag is tapped, its rotation is cancelled if it is still
     * changing.
     */
    private TagItem clicked;
    /**
     * Tag whose children are being shown; addTag links each new tag to it at the requested slot.
     */
    private TagItem current;
    /**
     * First tag ever created, and the root from which calculatePath searches.
     */
    private TagItem origin;

    AtomicBoolean onScreen;
    TagSearchCallback logicalCallback;

    /**
     * Identity matrix that lets drawCanvas draw the path bar in screen coordinates after the tags
     * were drawn transformed.
     */
    private Matrix iMat;

    private List<PointF> ps;
    volatile boolean showTagInfo;
    private RectF btAll, btClear;
    private int btMargin;

    /**
     * Path bar rectangle in screen coordinates; besides being filled in drawCanvas, it is the area
     * where onScroll moves the bar text instead of the canvas.
     */
    private final RectF conTagPath = new RectF();
    /**
     * Reused for each path bar entry's rounded box so drawing allocates no RectF per entry.
     */
    private final RectF conTagTx = new RectF();


    /**
     * All three constructors call init after super, so every field set up there is ready before
     * the view is attached.
     */
    public TagSearchView(Context context) {
        super(context);
        init(context, null);
    }

    public TagSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TagSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Offsets accumulate; drawCanvas translates by them after scaling about the focus point, so
     * they are screen pixels, not tag-space units.
     */
    public void addScreenOffset(float offsetX, float offsetY) {
        screenOffsetX += offsetX;
        screenOffsetY += offsetY;
    }

    /**
     * Scale changes here are additive and are not passed through constrainScale, unlike the pinch
     * path in TagScaleGestureListener.
     */
    public void addScreenZoom(float scale, float focusX, float focusY) {
        screenScaleX += scale;
        screenScaleY += scale;
        screenFocusX = focusX;
        screenFocusY = focusY;
    }

    /**
     * 重新计算从起始标签到目标标签的路径
     *
     * @param dest 目标标签
     */
    public void calculatePath(TagItem dest) {
        for (TagItem item : clickedTags) {
            item.setState(TagState.common);
        }
        clickedTags.clear();
        seachTagByPath(origin, dest);
    }

    /**
     * Depth-first search along getLinkers: each visited tag is pushed, and it is popped again when
     * none of its linkers leads to dest, so on success the list holds exactly the route.
     */
    private boolean seachTagByPath(TagItem current, TagItem dest) {
        if (current != null) {
            clickedTags.add(current);
            if (current == dest) {
                return true;
            } else {
                TagItem[] linkers = current.getLinkers();
                if (linkers != null && linkers.length > 0) {
                    for (TagItem item : linkers) {
                        if (item != null) {
                            if (seachTagByPath(item, dest)) {
                                // Marked only after the recursive call succeeds, so the tags on
                                // the route are set in order from dest back toward origin, and
                                // origin itself is skipped.
                                item.setState(TagState.selected);
                                return true;
                            }
                        }
                    }
                }
                clickedTags.remove(current);
            }
        }
        return false;
    }

    /**
     * Replaces org's content with the TagData that dest now provides (AfterWaiting passes org's
     * parent as dest), or hides org when dest has none. Setting need_update to false stops
     * AfterWaiting from swapping it again.
     */
    public void changeTag(TagItem org, TagItem dest) {
        TagData tg = dest.getITagData();
        if (tg == null) {
            org.setState(TagState.hide);
        } else {
            org.setState(TagState.common);
            org.putData("description", tg.description);
            org.putData("belong_to", tg.belongTo);
            org.setSid(tg.id);
            org.setText(tg.text);
        }
        org.putData("need_update", "false");
        refresh(false);
    }

    /**
     * Acts only when the value changes, so a first call with 0 leaves ready false and nothing is
     * drawn. Example: top 300, txHeight 20, margin 7 gives a baseline of 300 - 40 - 7 = 253 and a
     * bar from 253 - 7 - 20 = 226 down to 300.
     */
    public void setTagPathTopPos(int tagPathTopPo, int width) {
        if (tagPathTopPos != tagPathTopPo) {
            tagPathTopPos = tagPathTopPo;
            tagTextYPos = tagPathTopPos - txHeight * 2 - TAG_PATH_MARGIN_V;
            conTagPath.set(0, tagTextYPos - TAG_PATH_MARGIN_V - txHeight, width, tagPathTopPo);
            ready = true;
            refresh(false);
        }
    }

    public void showDisabledTagInfo(TagItem item) {
        dh.showAlertDialog("此基因所处的位置周围太过拥挤，\n或者由于其没有更多的关联基因，\n故无法展开，\n请选择其他基因继续，或者清除全部基因路径重新开始");
    }

    /**
     * Swaps the expanded tag with the sibling in slot index of the same parent: the sibling
     * animates to item's centre and item animates to the sibling's centre, or to the slot's
     * computed position when the slot is empty. Each records the other's slot and whether it is
     * the main tag, so AfterExchangeSubLogic knows which one moves on to be recentred.
     */
    public void exchangeCurrentWithOtherChildren(TagItem item, int index) {
        //首先选取将要改变的标签
        TagItem par = item.getParent();
        // item must have a parent; a root tag here would throw a NullPointerException.
        TagItem sub = par.getLinker(index);
        float[] currentPos = item.getCenter();
        float[] desPos = null;
        if (sub != null) {
            desPos = sub.getCenter();
            sub.setDistPoint(currentPos[0], currentPos[1]);
            sub.setState(TagState.changing);
            sub.putData("exchanged_index", item.getIndex());
            sub.putData("exchanged_main_tag", "false");
            sub.setAnimation(AnimationType.self_move, exchangeTagCallback);
            updater.add(sub);
        } else {
            desPos = TagItemImpl.getPosRelativeToParent(par.getCenter(), frameSize, index);
        }
        item.setDistPoint(desPos[0], desPos[1]);
        item.setState(TagState.changing);
        item.putData("exchanged_index", index);
        item.putData("exchanged_main_tag", "true");
        item.setAnimation(AnimationType.self_move, exchangeTagCallback);
        startTheAnimation();
    }

    /**
     * Runs the self_move animation toward a position prepared earlier by computeNewCenter; when it
     * ends, AfterMoving makes the tag current and scrolls the canvas to it.
     */
    public void movingCurrentToNewPos(TagItem item) {
        item.setAnimation(AnimationType.self_move, getMovingCurrentCallback());
        item.setState(TagState.changing);
        getUpdater().add(item);
        startTheAnimation();
    }

    /**
     * Marks item as current before building, because addTag links every new child to current;
     * allowTouching then ends the block that AfterWaiting set.
     */
    public void setCurrentAndShowChildren(TagItem item, boolean allow) {
        current = item;
        current.setState(TagState.current);
        buildAndShowTag(item, allow);
        allowTouching();
    }

    /**
     * Makes at most six placement attempts for one TagData, stopping at the first slot where
     * addTag returns a tag. Text data creates a text tag and other data a bitmap tag that also
     * records bitmap_src. Returns null when data is null or every attempt fails.
     */
    public TagItem addTags(TagData data, int startPos) {
        if (data != null) {
            if (originData == null) {
                originData = data;
            }
            TagItem item = null;
            int i = 0;
            while (i < 6) {
                startPos = (startPos + i) % 6;
                if (data.isText) {
                    item = addTag(data.text, startPos);
                    if (item != null) {
                        item.putData("description", data.description);
                        item.putData("belong_to", data.belongTo);
                        item.setSid(data.id);
                        break;
                    }
                } else {
                    item = addTag(data.src, startPos);
                    if (item != null) {
                        item.putData("description", data.description);
                        item.putData("belong_to", data.belongTo);
                        item.putData("bitmap_src", data.src);
                        item.setSid(data.id);
                        break;
                    }
                }
                i += 1;
            }
            return item;
        } else {
            return null;
        }
    }

    /**
     * Places up to six non-null entries around current and returns how many were placed, or -1
     * when there is no current tag. Example: [a, null, b] gives k = 2; a takes slot 0, the null is
     * skipped, and b takes slot 1, returning 2. If a failed in slot 0, j would grow and a would be
     * retried in slot 1.
     */
    public int addTags(TagData[] datas) {
        if (current == null) {
            return -1;
        }
        int i = 0;
        int j = 0;
        int n = 0;
        if (datas != null) {
            int k = 0;
            for (TagData t : datas) {
                if (t != null) {
                    k += 1;
                }
            }
            k = Math.min(k, 6);

            while (i < k) {
                int index = (i + j) % 6;
                TagData data = datas[n];
                if (data != null) {
                    if (data.isText) {
                        TagItem item = addTag(data.text, index);
                        if (item != null) {
                            item.putData("description", data.description);
                            item.putData("belong_to", data.belongTo);
                            item.setSid(data.id);
                            i += 1;
                            n += 1;
                            continue;
                        }
                    } else {
                        TagItem item = addTag(data.src, index);
                        if (item != null) {
                            item.putData("description", data.description);
                            item.putData("belong_to", data.belongTo);
                            item.putData("bitmap_src", data.src);
                            item.setSid(data.id);
                            i += 1;
                            n += 1;
                            continue;
                        }
                    }
                    j += 1;
                } else {
                    n += 1;
                }
            }
        }
        return i;
    }

    /**
     * Creates a bitmap tag in slot index of current, registers it and queues it for animation. Any
     * different tag that held that slot is removed from datas, and the first tag ever created
     * becomes origin and gets the origin state.
     */
    private TagItem addTag(Bitmap source, int index) {
        int uuid = seqMaker.incrementAndGet();
        TagItem old = null;
        if (current != null) {
            old = current.getLinker(index);
        }
        TagItem tag = TagItemImpl.newInstance(uuid, source, current, index, this);
        if (tag != null) {
            datas.put(uuid, tag);
            getUpdater().add(tag);
        }
        if (old != null && old != tag) {
            datas.values().remove(old);
        }
        if (origin == null) {
            origin = tag;
            origin.setState(TagState.origin);
        }
        L.v("set oringin", origin);
        return tag;
    }

    /**
     * Places up to six strings in slots (i + j) % k, where k is the number of strings placed, and
     * returns them in an array indexed by slot. Example: three strings that all fit land in slots
     * 0, 1 and 2; a failure bumps j so the same string tries the next slot.
     */
    TagItem[] addChildTagToCurrent(String[] strings) {
        TagItem[] ls = new TagItem[6];
        int i = 0;
        int j = 0;
        int k = Math.min(strings.length, 6);
        while (i < k) {
            String s = strings[i];
            int index = (i + j) % k;
            TagItem item = addTag(s, index);
            if (item != null) {
                ls[index] = item;
                i += 1;
            } else {
                j += 1;
            }
        }
        startTheAnimation();
        return ls;
    }

    /**
     * Text counterpart of the bitmap addTag, with the same rules for slot replacement and for
     * origin.
     */
    private TagItem addTag(String text, int index) {
        L.v("tag view", "add tags ", text, index);
        int uuid = seqMaker.incrementAndGet();
        TagItem old = null;
        if (current != null) {
            old = current.getLinker(index);
        }
        TagItem tag = TagItemImpl.newInstance(uuid, text, current, index, this);
        if (tag != null) {
            datas.put(uuid, tag);
            getUpdater().add(tag);
        }
        if (old != null && old != tag) {
            datas.values().remove(old);
        }
        if (origin == null) {
            origin = tag;
            origin.setState(TagState.origin);
        }
        L.v("set oringin", origin);
        return tag;
    }

    /**
     * Places the children that item supplies for the given moving flag. With none placed (0, or -1
     * when there is no current tag), item simply becomes current and the view is redrawn at once.
     * children_built is set either way, so a later tap selects the tag without rebuilding it.
     */
    public void buildAndShowTag(TagItem item, boolean moving) {
        int added = addTags(item.getTagData(moving));
        if (added > 0) {
            startTheAnimation();
        } else {
            item.setState(TagState.current);
            refresh(true);
        }
        item.putData("children_built", "true");
    }

    /**
     * Example: 2.0 becomes 1.7, 0.1 becomes 0.25, and 1.2 is returned unchanged.
     */
    private float constrainScale(float scale) {
        if (scale < MIN_SCALE_RATE) {
            return MIN_SCALE_RATE;
        }
        return scale > MAX_SCALE_RATE ? MAX_SCALE_RATE : scale;
    }

    public int getBgColor() {
        return bgColor;
    }

    /**
     * 在需要时刷新背景变换矩阵
     *
     * @return 背景变换矩阵
     */
    public Matrix getCanvasMatrix() {
        // Builds scale-about-focus followed by translate, the same mapping drawCanvas applies, so
        // hit tests match what is on screen. Example: scale 2 about (100, 100) and offset (10, 0)
        // sends (150, 100) to (200, 100) and then to (210, 100).
        if (canvasMatrix == null) {
            canvasMatrix = new Matrix();
        } else {
            canvasMatrix.reset();
        }
        canvasMatrix.setScale(screenScaleX, screenScaleY, screenFocusX, screenFocusY);
        canvasMatrix.postTranslate(screenOffsetX, screenOffsetY);
        return canvasMatrix;
    }

    /**
     * 获取默认画笔
     */
    public Paint getCanvasPaint() {
        return canvasPaint;
    }

    /**
     * Maps each tag's rect into screen space with matrix and returns the first one containing the
     * point. Tags in the changing state are skipped so animating tags cannot be picked. Where tags
     * overlap, the winner depends on map order. Returns null when matrix is null or nothing is
     * hit.
     */
    public TagItem getClickedItem(float x, float y, Matrix matrix) {
        L.v("tag view", "matrix:", matrix);
        if (matrix != null) {
            L.v("tag view", "points:", x, y);
            for (TagItem item : datas.values()) {
                if (item != null && item.getState() != TagState.changing) {
                    RectF rect = item.getRect();
                    L.v("tag view ", rect);
                    matrix.mapRect(rect);
                    L.v("tag view ", rect);
                    if (rect.contains(x, y)) {
                        return item;
                    }
                }
            }
            L.v("tag view", "no matrix");
        }
        return null;
    }

    /**
     * 获取控件状态变化过程中的创建回调
     */
    public AppCallback getCreateCallback() {
        return createCallback;
    }

    public float getFrameSize() {
        return frameSize;
    }

    public int getFrColor() {
        return frColor;
    }

    /**
     * 获取逻辑处理类
     */
    public TagSearchCallback getLogicalCallback() {
        return logicalCallback;
    }

    /**
     * 获取绘制路径
     */
    public Path getPath() {
        return path;
    }

    /**
     * 获取屏幕当前水平位置
     */
    public float getScreenOffsetX() {
        return screenOffsetX;
    }

    /**
     * 获取屏幕当前竖直位置
     */
    public float getScreenOffsetY() {
        return screenOffsetY;
    }

    /**
     * 获取TagItem集合的大小
     */
    public int getTagSize() {
        return datas.size();
    }

    /**
     * 获取字体颜色
     */
    public int getTxColor() {
        return txColor;
    }

    /**
     * 获取字体高度
     */
    public float getTxHeight() {
        return txHeight;
    }

    /**
     * 获取默认文字画笔
     */
    public Paint getTxPaint() {
        return txPaint;
    }

    public float getTxSize() {
        return txSize;
    }

    /**
     * 获取字体宽度
     */
    public float getTxWidth() {
        return txWidth;
    }

    /**
     * 获取等待回调逻辑
     */
    public AppCallback getWaitCallback() {
        return waitCallback;
    }

    /**
     * 初始化视图引擎
     */
    private void init(Context context, AttributeSet attrs) {

        // Only the first view records the thread name; it is read later by refresh on every
        // instance.
        if (mainThreadName == null) {
            mainThreadName = Thread.currentThread().getName();
        }
        float textSize = 0f;
        iMat = new Matrix();
        dh = (DisplayHelper) (Api.display.getHandler());
        setFocusable(true);
        showTagInfo = true;
        waitCallback = new AfterWaiting(this);
        setCreateCallback(new AfterCreateLogic(this));

        movingCurrentCallback = new AfterMoving(this);
        canvasFocusCallback = new AfterCanvasFocus(this);
        exchangeTagCallback = new AfterExchangeSubLogic(this);
        clearLogicCallback = new ClearLogic(this);
        afterScreenMove = new AfterScreenMove(this);
        clickDisabledTagCallback = new NewEntranceLogic(this);

        int txC = T_COLOR;
        int frC = F_COLOR;

        int spC = O_COLOR;
        int dsC = D_COLOR;
        int bgC = B_COLOR;

        // Static sizes are recomputed per instance from dp.
        TAG_PATH_MARGIN_V = dh.getPixFromDp(TAG_PATH_MARGIN_V_DP);
        TAG_PATH_ITEM_H = dh.getPixFromDp(TAG_PATH_ITEM_H_DP);
        try {
            int version = android.os.Build.VERSION.SDK_INT;
            // A hardware layer is requested only from API 11, the level that introduced
            // setLayerType.
            if (version >= 11) {
                setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            datas = new ConcurrentHashMap<>();
            // The default text size in pixels; the attribute read below replaces it when present.
            textSize = dh.getPixFromUnits(TypedValue.COMPLEX_UNIT_SP, (float) DEFALUT_TAG_SIZE);

            // Each attribute falls back to the default already held in the local; the TypedArray
            // is recycled even if a read throws.
            if (attrs != null) {
                TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TagSearchView, 0, 0);
                try {
                    textSize = array.getDimension(R.styleable.TagSearchView_sTagHighLightZoom, textSize);
                    txC = array.getColor(R.styleable.TagSearchView_sTagTextColor, txC);
                    bgC = array.getColor(R.styleable.TagSearchView_sTagBgColor, bgC);
                    frC = array.getColor(R.styleable.TagSearchView_sTagBgColor, frC);
                    spC = array.getColor(R.styleable.TagSearchView_sTagSpColor, spC);
                    dsC = array.getColor(R.styleable.TagSearchView_sTagDsColor, dsC);
                } finally {
                    array.recycle();
                }
            }

            //默认画笔初始化
            canvasPaint = new Paint();
            canvasPaint.setAntiAlias(true);
            canvasPaint.setStrokeWidth(3);

            //默认文字画笔初始化
            txPaint = new Paint();
            txPaint.setAntiAlias(true);
            txPaint.setColor(txC);
            txPaint.setTextSize(textSize);
            txPaint.setTextAlign(Paint.Align.CENTER);
            //字体绘制快速定位
            Rect bounds = new Rect();
            // The bounds of a single glyph give a quick text height and width for layout without
            // measuring each label.
            txPaint.getTextBounds("G", 0, 1, bounds);
            txHeight = bounds.height();
            txWidth = bounds.width();
            frameSize = dh.getPixFromDp(BALL_R);
            path = new Path();
        } finally {
            current = null;
            txColor = txC;
            txSize = textSize;

            bgColor = bgC;
            frColor = frC;

            spColor = spC;
            dsColor = dsC;
        }
        //手势回调初始化
        detector = new GestureDetector(getContext(), new TagGestureListener());
        detector.setIsLongpressEnabled(true);
        scaleDetector = new ScaleGestureDetector(context, new TagScaleGestureListener());
        onScreen = new AtomicBoolean(true);
        // The tag updater and the two canvas updaters are created here and never replaced by init,
        // so onDraw can post them at any time.
        setUpdater(new TagUpdaterRunnable(this));
        updaters = new AbstractCanvasUpdater[]{
                new CanvasScrollerUpdater(this),
                new CanvasZoomerUpdater(this)
        };

        // Default listener that only logs; setLogicalCallback replaces it.
        logicalCallback = new TagSearchCallback() {
            @Override
            public void onClickChangeButton(TagItem tag) {
                L.v("tag view", "clicked ", tag.getText());
            }

            @Override
            public void onReset() {

            }

            @Override
            public void onClickTagItem(TagItem tag, int pos) {
                L.v("tag view", "clicked ", pos, tag.getText());
            }

            @Override
            public void onSelecting() {

            }
        };
        clickedTags = new Stack<>();
        btAll = new RectF();
        btClear = new RectF();
        btMargin = dh.getPixFromDp(3);
    }

    /**
     * Clears tags, the pan/zoom transform and the current, clicked and origin pointers, so the
     * next addTag becomes origin again. textOffset, originData and the animation and touch flags
     * are left as they are.
     */
    public void reset() {
        datas.clear();
        screenFocusX = 0f;
        screenFocusY = 0f;
        screenScaleX = 1f;
        screenScaleY = 1f;
        screenOffsetX = 0f;
        screenOffsetY = 0f;
        current = null;
        clicked = null;
        origin = null;
        clickedTags.clear();
    }

    /**
     * @return 标签集合是否为空
     */
    public boolean isEmpty() {
        return datas.isEmpty();
    }

    /**
     * Marks the view as on screen; startUpdater only logs.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        L.v("tag view", "attach to window");
        onScreen.set(true);
        startUpdater();
    }

    /**
     * Clearing animationRunning stops onDraw from posting the tag updater; a running canvas
     * updater can still be posted.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onScreen.set(false);
        stopTheAnimation();
        getUpdater();
        L.v("tag view ", "detached  to window");
    }

    /**
     * Size is cached lazily because the view may draw before any size is known. After drawing, at
     * most one runnable is posted 100 ms later: the tag updater while animationRunning is set,
     * otherwise the first canvas updater that reports running, scroller before zoomer.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (w == 0 || h == 0) {
            w = getWidth();
            h = getHeight();
        }
        if (ready) {
            drawCanvas(canvas);
            if (!animationRunning.get()) {
                for (AbstractCanvasUpdater upd : updaters) {
                    if (upd.getRunning()) {
                        postDelayed(upd, 100L);
                        return;
                    }
                }
                return;
            }
            postDelayed(getUpdater(), 100L);
        }
    }

    /**
     * Tags are drawn under translate-then-scale, which matches getCanvasMatrix; the path bar is
     * drawn afterwards in screen space.
     */
    private void drawCanvas(Canvas canvas) {
        canvas.translate(screenOffsetX, screenOffsetY);
        canvas.scale(screenScaleX, screenScaleY, screenFocusX, screenFocusY);
        if (!isEmpty()) {
            for (TagItem item : datas.values()) {
                if (item != null) {
                    item.draw(canvas);
                }
            }
        } else {
            txPaint.setTextSize(txSize);
            canvas.drawText("无数据", w / 2, h / 2, txPaint);
        }
        //恢复为单位矩阵绘制路径栏
        canvas.setMatrix(iMat);
        // The bar text is 75% of the tag text size; the first loop sums entry widths plus gaps and
        // then drops the trailing gap. Example: widths 60 and 40 with a gap of 24 give 124, so the
        // row starts at w / 2 - 62.
        float pt = (float) (txSize * 0.75);
        txPaint.setTextSize(pt);
        int size = clickedTags.size();
        float okW = 0f;
        float txW;
        for (int i = 0; i < size; i++) {
            String text = clickedTags.get(i).getText();
            txW = txPaint.measureText(text);
            okW += txW + TAG_PATH_ITEM_H;
        }
        okW -= TAG_PATH_ITEM_H;
        float txX = w / 2 - okW / 2;
        //默认居中处理
        float txY = tagTextYPos;
        boolean isOrg = true;
        canvasPaint.setColor(I_COLOR);
        canvasPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(conTagPath, canvasPaint);
        // The translate comes after the bar fill, so scrolling the bar moves only the entries and
        // their connector lines.
        canvas.translate(textOffset, 0f);
        txPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < size; i++) {
            String text = clickedTags.get(i).getText();
            float fr = frameSize / 20f;
            txW = txPaint.measureText(text);
            float mh = TAG_PATH_ITEM_H / 4f;
            float mv = TAG_PATH_ITEM_H / 8f;
            // The first entry (origin) gets the sp colour; each later one first draws a connector
            // from the previous box, in the previous fill colour, at about mid text height, then
            // fills its box with the background colour.
            if (isOrg) {
                isOrg = false;
                canvasPaint.setColor(getSpColor());
            } else {
                float lx = txY - pt / 2 + mv / 2;
                canvas.drawLine(txX - TAG_PATH_ITEM_H, lx, txX - mh, lx, canvasPaint);
                canvasPaint.setColor(getBgColor());
            }
            // Box padded by a quarter gap on the sides and below the baseline, and by the text
            // size plus an eighth gap above it.
            conTagTx.set(txX - mh, txY - pt - mv,
                    txX + txW + mh, txY + mh);
            canvasPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            canvas.drawRoundRect(conTagTx, fr, fr, canvasPaint);

            canvas.drawText(text, txX, txY, txPaint);
            txX += txW + TAG_PATH_ITEM_H;
        }
        txPaint.setTextAlign(Paint.Align.CENTER);
        // Ends with the canvas at identity so nothing drawn later by the framework inherits the
        // tag transform.
        iMat.reset();
        canvas.setMatrix(iMat);
    }

    /**
     * 确定大小预测量
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        clickedTags.add(origin);
        shakeTheTag(origin);
        origin.putData("need_build", "true");
        startTheAnimation();
        logicalCallback.onClickTagItem(origin, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (blockingTouching.get()) {
            return false;
        } else {
            boolean result = scaleDetector.onTouchEvent(event);
            boolean ret = detector.onTouchEvent(event) || result;
            return ret || super.onTouchEvent(event);
        }
    }

    /**
     * 刷新视图，force为true时立即刷新，否则仅在无动画时刷新
     */
    public void refresh(boolean force) {
        if (force) {
            if (Thread.currentThread().getName().equals(mainThreadName)) {
                invalidate();
            } else {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else if (!animationRunning.get()) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Float bounds are truncated to ints; postInvalidate may be called from any thread.
     */
    public void refreshArea(RectF rect) {
        postInvalidate((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
    }

    public void setCreateCallback(AppCallback createCallback) {
        this.createCallback = createCallback;
    }

    public void setLogicalCallback(TagSearchCallback logicalCallback) {
        this.logicalCallback = logicalCallback;
    }

    /**
     * 设置等待回调逻辑
     *
     * @param waitCallback 回调逻辑
     */
    public void setWaitCallback(AppCallback waitCallback) {
        this.waitCallback = waitCallback;
    }

    /**
     * Rotation whose end calls waitCallback (AfterWaiting by default) with the tag and a position
     * code; the changing state keeps the tag out of hit tests until the rotation ends.
     */
    public void shakeTheTag(TagItem item) {
        item.setState(TagState.changing);
        item.setAnimation(AnimationType.self_rotate, waitCallback);
        getUpdater().add(item);
    }

    /**
     * Reports code 5 for the current tag and 4 otherwise, then shows the text and description only
     * while showTagInfo is set.
     */
    public void showTagInfo(TagItem item) {
        logicalCallback.onClickTagItem(item, item == current ? CLICK_ON_CURRENT_TAG :
                CLICK_ON_OTHER_TAG);
        if (showTagInfo) {
            dh.showAlertDialog(StringHelper.concat(
                    "标签：", item.getText(),
                    "\n", "描述：", item.getData("description"), "\n"));
        }
    }

    /**
     * The flag is set before the forced refresh so the resulting onDraw posts the tag updater.
     */
    public void startTheAnimation() {
        animationRunning.set(true);
        refresh(true);
    }

    public void startUpdater() {
        L.v("tag view ", "start the updater");
    }

    public void stopTheAnimation() {
        animationRunning.set(false);
    }

    /**
     * animationRunning decides what onDraw reposts and whether a non-forced refresh does anything.
     * blockingTouching is set by AfterWaiting before expanding a tag and cleared by
     * setCurrentAndShowChildren, AfterCanvasFocus or the branch for a tag that cannot expand.
     */
    final AtomicBoolean animationRunning = new AtomicBoolean(false);
    final AtomicBoolean blockingTouching = new AtomicBoolean(false);


    public void blockTouching() {
        blockingTouching.set(true);
    }

    public void allowTouching() {
        blockingTouching.set(false);
    }

    /**
     * 检测位置可用性
     */
    public boolean testPositionAvailable(float x, float y) {
        for (TagItem item : datas.values()) {
            if (item != null) {
                RectF rectF = item.getRect();
                L.v("tag view ", rectF);
                if (rectF.contains(x, y)) {
                    return false;
                }
            }
        }
        return true;
    }

    private volatile boolean ready = false;

    public AppCallback getMovingCurrentCallback() {
        return movingCurrentCallback;
    }

    public void setMovingCurrentCallback(AppCallback movingCurrentCallback) {
        this.movingCurrentCallback = movingCurrentCallback;
    }

    public TagUpdaterRunnable getUpdater() {
        return updater;
    }

    public void setUpdater(TagUpdaterRunnable updater) {
        this.updater = updater;
    }

    /**
     * Centre of the display area below the top offset. Example: 1080 x 1920 pixels with the offset
     * at 210 pixels gives (540, 855).
     */
    public static float[] computeCenter() {
        DisplayHelper dh = (DisplayHelper) (Api.display.getHandler());
        float offsetY = dh.getPixFromDp(DEFAULT_TOP_OFFSET);
        float x = DisplayConstant.width / 2.0F;
        float y = (DisplayConstant.height - offsetY) / 2.0F;
        return new float[]{x, y};
    }

    public void drawTestPoint(float x, float y) {
        if (ps == null) {
            ps = CollectionBuilder.newArrayList();
        }
    }

    public void setShowTagInfo(boolean showTagInfo) {
        this.showTagInfo = showTagInfo;
    }

    public boolean isShowTagInfo() {
        return showTagInfo;
    }

    public List<TagItem> getClickedTags() {
        return clickedTags;
    }

    public int getSpColor() {
        return spColor;
    }

    public void setSpColor(int spColor) {
        this.spColor = spColor;
    }

    public int getDsColor() {
        return dsColor;
    }

    public void setDsColor(int dsColor) {
        this.dsColor = dsColor;
    }

    public void showCurrentInfo() {
    }

    /**
     * Zoom follows the ratio of successive finger spans, clamped to the scale bounds. Example:
     * lastSpan 200, span 250 and scale 1.0 give 1.25. onScaleBegin seeds lastSpan so the first
     * ratio is not taken against 0.
     */
    private class TagScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private float lastSpan = 0f;
        private final Matrix mm = new Matrix();

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float span = detector.getCurrentSpan();
            screenScaleX = constrainScale(screenScaleX * span / lastSpan);
            // Y is tied to X so both axes stay equal even after addScreenZoom has changed them.
            screenScaleY = screenScaleX;
            screenFocusX = detector.getFocusX();
            screenFocusY = detector.getFocusY();
            refresh(false);
            lastSpan = span;
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            lastSpan = detector.getCurrentSpan();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }

    private class TagGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent ev) {
            return true;//触发除down之外事件
        }

        @Override
        public boolean onFling(MotionEvent ev1, MotionEvent ev2, float velocityX, float velocityY) {
            return true;
        }

        /**
         * 允许点击中心
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent ev) {
            float x1 = ev.getX();
            float y1 = ev.getY();
            boolean needAn = false, showBt = false;
            Matrix matrix = getCanvasMatrix();
            L.v("tag view clicked point", x1, y1);
            if (current != null) {
                RectF rectF = current.getChangeButton();
                RectF rc = new RectF();
                if (rectF != null) {
                    L.v("tag view chang button ", rectF);
                    rc.set(rectF);
                    matrix.mapRect(rc);
                    L.v("tag view change button", "trasformed", rc);
                    if (rc.contains(x1, y1)) {
                        L.v("tag view click info", "change button click");
                        TagItem[] lks = current.getLinkers();
                        int len = current.getTagDataSize();
                        //如果不足5个则标签比较少不用构建
                        if (len > 5) {
                            //抖动其它可见的节点
                            for (TagItem item : lks) {
                                if (item != null) {
                                    Object build = item.getData("children_built");
                                    if (build == null || !build.toString().equals("true")) {
                                        shakeTheTag(item);
                                        item.putData("need_build", "false");
                                        item.putData("need_update", "true");
                                    }
                                }
                            }
                            current.putData("new_data_ready", "false");
                            needAn = true;
                            showBt = true;
                        }
                        logicalCallback.onClickChangeButton(current);
                    }
                }
            }
            // The hit test runs even after a change-button tap, so a tapped tag always has
            // need_update cleared and keeps its content.
            TagItem clever = getClickedItem(x1, y1, matrix);
            if (clever != null) {
                clever.putData("need_update", "false");
            }
            // A tag that is already built becomes current at once; otherwise it is shaken with
            // need_build true and expanded later by AfterWaiting.
            if (!showBt && clever != null) {
                calculatePath(clever);
                //如果当前节点已经被构建完成,直接返回状态即可
                Object data = clever.getData("children_built");
                if (data != null && data.toString().equals("true")) {
                    clever.setState(TagState.current);
                    current = clever;
                    clever.setState(TagState.current);
                } else {
                    shakeTheTag(clever);
                    clever.putData("need_build", "true");
                    needAn = true;
                }
                logicalCallback.onClickTagItem(clever, 0);
            }
            //上一个标签仍在抖动时取消其动画
            if (clicked != null && clicked != clever) {
                if (clicked.getState() == TagState.changing) {
                    clicked.cancelAnimation();
                    // need_build false means that if AfterWaiting still runs for that tag, it
                    // takes the branch that returns the tag to common instead of expanding it.
                    clicked.putData("need_build", "false");
                }
            }
            clicked = clever;
            if (needAn) {
                startTheAnimation();
            }
            refresh(false);
            return true;
        }

        /**
         * Long press shows the info dialog for the tag under the finger, using the same
         * screen-space hit test as a tap.
         */
        @Override
        public void onLongPress(MotionEvent ev) {
            float x = ev.getX();
            float y = ev.getY();
            Matrix matrix = getCanvasMatrix();
            TagItem clever = getClickedItem(x, y, matrix);
            if (clever != null) {
                showTagInfo(clever);
            }
        }

        @Override
        public boolean onScroll(MotionEvent ev1, MotionEvent ev2, float distanceX, float distanceY) {
            //在标签路径区域内滚动则平移路径文字，否则平移画布
            float x1 = ev1.getX();
            float x2 = ev2.getX();
            float y1 = ev1.getY();
            float y2 = ev2.getY();
            // Both the start and current points must lie in the bar; subtracting distanceX moves
            // the content in the direction of the finger, and only the bar area is redrawn.
            if (conTagPath.contains(x1, y1) && conTagPath.contains(x2, y2)) {
                textOffset -= distanceX;
                refreshArea(conTagPath);
            } else {
                //移动逻辑，直接管理画布
                screenOffsetX -= distanceX;
                screenOffsetY -= distanceY;
                refresh(false);
            }
            return true;
        }

        /**
         * 双击后回到屏幕中心
         */
        @Override
        public boolean onDoubleTap(MotionEvent ev) {
            // The scroller receives the current offsets followed by zeros; when it ends,
            // afterScreenMove starts the zoom onto origin.
            updaters[0].setDist(new float[]{screenOffsetX, screenOffsetY, 0f, 0f}, afterScreenMove);
            refresh(true);
            return true;
        }
    }

    /**
     * 标签状态监听器，操作标签时候使用的
     */
    public interface TagSearchCallback {
        /**
         * 点击标签更换按钮回调
         *
         * @param parent 标签父指针
         */
        void onClickChangeButton(TagItem parent);

        /**
         * 点击标签回调
         *
         * @param parent 被点击的标签
         * @param pos    点击类型
         */
        void onClickTagItem(TagItem parent, int pos);

        /**
         * 选择标签回调
         */
        void onSelecting();

        /**
         * 重置标签回调
         */
        void onReset();
    }

    /**
     * 等待时间结束的回调逻辑
     */
    public static final class AfterWaiting implements AppCallback {

        /**
         * Each callback keeps the view it was built for and reads its fields directly, since all
         * of them are nested classes of the view.
         */
        private final TagSearchView view;

        public AfterWaiting(TagSearchView view) {
            this.view = view;
        }

        /**
         * Expects the arguments (TagItem, Integer pos). pos 1 returns the tag to common. pos 0
         * polls until data is ready: a tag with need_update waits for its parent's new data and
         * takes it through changeTag, and any other tag waits for item_data_state "ready" and then
         * expands according to need_build.
         */
        @Override
        public int onCallBack(Object... objects) {
            L.v("tag view", "callback ", objects.length, objects[0], objects[1]);
            int ret = 0;
            if (objects != null) {
                Object o1 = objects[0];
                Object o2 = objects[1];
                if (objects.length == 2 && (o1 instanceof TagItem) && (o2 instanceof Integer)) {
                    int pos = (Integer) o2;
                    TagItem item = (TagItem) o1;
                    L.v("tag item data", item.getText(), item.getData());
                    boolean done = false;

                    switch (pos) {
                        case 1:
                            item.setState(TagState.common);
                            view.refresh(false);
                            done = true;
                    }
                    switch (pos) {
                        case 0:
                            Object up = item.getData("need_update");
                            if (up != null && up.toString().equals("true")) {
                                done = false;
                                TagItem parent = item.getParent();
                                if (parent != null) {
                                    Object newD = parent.getData("new_data_ready");
                                    if (newD != null && newD.toString().equals("ready")) {
                                        done = true;
                                        view.changeTag(item, parent);
                                    }
                                }

                            } else {
                                done = false;

                                Object build = item.getData("item_data_state");
                                if (build != null && build.toString().equals("ready")) {
                                    done = true;
                                    //表明做好了构建子标签的准备工作,构建子标签
                                    Object requireBuild = item.getData("need_build");
                                    if (requireBuild != null && requireBuild.toString().equals("true")) {
                                        view.blockTouching();
                                        // Touch is blocked before computeNewCenter. -2 expands the
                                        // tag where it is, -1 moves it first, -3 marks it disabled
                                        // and unblocks at once, and any other value is a slot to
                                        // swap with through exchangeCurrentWithOtherChildren. Each
                                        // branch clears the block again further along its chain.
                                        int index = item.computeNewCenter();
                                        L.w("tag view result", "animation finish ret:", index);
                                        if (index == -2) {
                                            view.setCurrentAndShowChildren(item, true);
                                        } else if (index == -1) {
                                            view.movingCurrentToNewPos(item);
                                        } else if (index == -3) {
                                            item.setDisabled(true);
                                            item.setState(TagState.current);
                                            view.allowTouching();
                                            view.refresh(false);
                                            view.dh.showToast("基因所处位置过于狭小，无法展开，\n您可以重选基因再试");
                                        } else {
                                            view.exchangeCurrentWithOtherChildren(item, index);
                                        }
                                    } else if (requireBuild != null && requireBuild.toString().equals("false")) {
                                        item.setState(TagState.common);
                                    }
                                    //无论结果如何,都要刷新
                                    view.refresh(false);
                                }
                            }
                            //数据未就绪时继续等待
                            if (!done) {
                                // While data is not ready, the thread running this callback sleeps
                                // 250 ms and the rotation restarts with this callback, so waiting
                                // repeats until done.
                                try {
                                    Thread.sleep(250L);
                                } catch (InterruptedException e) {
                                    L.v(e);
                                }
                                item.setAnimation(AnimationType.self_rotate, this);
                            }
                            break;
                    }
                }
            }
            return ret;
        }
    }

    /**
     * Runs after the double-tap scroll ends and starts the zoomer toward origin's centre, passing
     * MIN_SCALE_RATE and the current scale.
     */
    public static final class AfterScreenMove implements AppCallback {

        private final TagSearchView view;

        public AfterScreenMove(TagSearchView view) {
            this.view = view;
        }

        @Override
        public int onCallBack(Object... objects) {
            // Nothing to zoom onto until origin is set.
            if (view.origin == null) {
                return 0;
            }
            float[] point = view.origin.getCenter();
            view.updaters[1].setDist(new float[]{point[0], point[1], MIN_SCALE_RATE, view.screenScaleX}, null);
            return 0;
        }
    }

    /**
     * Runs when the self_move animation ends: the moved tag becomes current, and the canvas
     * scrolls so that the tag lands at computeCenter; canvasFocusCallback continues from there.
     */
    public static final class AfterMoving implements AppCallback {

        private final TagSearchView view;

        public AfterMoving(TagSearchView view) {
            this.view = view;
        }

        @Override
        public int onCallBack(Object... objects) {
            int ret = 0;
            if (objects != null && objects.length == 2) {
                int pos = 0;
                Object o1 = objects[0];
                Object o2 = objects[1];
                if ((o1 instanceof TagItem) && (o2 instanceof Integer)) {
                    pos = (Integer) o2;
                    TagItem item = (TagItem) o1;
                    item.setState(TagState.current);
                    view.current = item;
                    float[] items = item.getCenter();
                    float[] center = TagSearchView.computeCenter();
                    // The target offset puts the tag at the center under the current scale and
                    // focus, since the canvas is scaled around the focus before it is translated.
                    float[] offsets = new float[]{view.screenOffsetX, view.screenOffsetY,
                            center[0] - view.screenFocusX - (items[0] - view.screenFocusX) * view.screenScaleX,
                            center[1] - view.screenFocusY - (items[1] - view.screenFocusY) * view.screenScaleY};
                    // Example: centre (540, 855), focus (0, 0), scale 1 and tag at (700, 900) give
                    // a target offset of (-160, -45).
                    view.updaters[0].setDist(offsets, view.canvasFocusCallback);
                }
            }
            return ret;
        }
    }

    /**
     * Once the canvas has settled on current, its children are built with the moving flag false;
     * with no TagData, only touching is allowed again.
     */
    private static class AfterCanvasFocus implements AppCallback {

        private final TagSearchView view;

        public AfterCanvasFocus(TagSearchView view) {
            this.view = view;
        }

        @Override
        public int onCallBack(Object... objects) {
            int size = view.current.getTagDataSize();
            L.w("tag view result", size, "detail:", view.current);
            if (size > 0) {
                view.setCurrentAndShowChildren(view.current, false);
            } else {
                view.allowTouching();
            }
            return 0;
        }

    }

    /**
     * Returns -1 without changing the view.
     */
    private static class NewEntranceLogic implements AppCallback {

        private final TagSearchView view;

        public NewEntranceLogic(TagSearchView view) {
            this.view = view;
        }

        @Override
        public int onCallBack(Object... objects) {
            return -1;
        }

    }

    /**
     * When a creation animation ends, the tag commits its new centre and returns to common,
     * followed by a forced redraw; -1 means the first argument was not a tag.
     */
    private static class AfterCreateLogic implements AppCallback {

        private final TagSearchView view;

        public AfterCreateLogic(TagSearchView view) {
            this.view = view;
        }

        @Override
        public int onCallBack(Object... objects) {
            if (objects != null && objects.length > 0) {
                Object o = objects[0];
                if (o instanceof TagItem) {
                    TagItem item = (TagItem) o;
                    item.setNewCenter();
                    L.v("tag view", "move finish", item);
                    item.setState(TagState.common);
                    view.refresh(true);
                    return 0;
                }
            }
            return -1;
        }
    }

    /**
     * Both swapped tags take their recorded slot index and commit their new centres;
     * exchanged_index and exchanged_main_tag must both be set, as exchangeCurrentWithOtherChildren
     * does. Only the main tag goes on to computeNewCenter and movingCurrentToNewPos, which leads
     * to AfterMoving and its children being built.
     */
    private static class AfterExchangeSubLogic implements AppCallback {

        private final TagSearchView view;

        public AfterExchangeSubLogic(TagSearchView view) {
            this.view = view;
        }

        @Override
        public int onCallBack(Object... objects) {
            if (objects != null && objects.length > 0) {
                Object o = objects[0];
                if (o instanceof TagItem) {
                    TagItem item = (TagItem) o;
                    Object index = item.getData("exchanged_index");
                    Object mainTag = item.getData("exchanged_main_tag");
                    int i = Integer.parseInt(index.toString());
                    item.setIndex(i);
                    if (mainTag.toString().equals("true")) {
                        item.setNewCenter();
                        item.setState(TagState.common);
                        view.refresh(false);
                        item.computeNewCenter();
                        view.movingCurrentToNewPos(item);
                    } else {
                        item.setNewCenter();
                        L.v("tag view", "move finish", item);
                        item.setState(TagState.common);
                        view.refresh(false);
                    }
                }
            }
            return -1;
        }

    }

    /**
     * After reset, current and origin are null, so re-adding originData creates a tag with no
     * parent that becomes the new origin; the listener is then told about the reset.
     */
    private static class ClearLogic implements AppCallback {

        private final TagSearchView view;

        public ClearLogic(TagSearchView view) {
            this.view = view;
        }

        @Override
        public int onCallBack(Object... objects) {
            view.reset();
            //重新导入这次的data
            view.addTags(view.originData, 0);
            view.refresh(true);
            view.logicalCallback.onReset();
            return -1;
        }

    }
}
