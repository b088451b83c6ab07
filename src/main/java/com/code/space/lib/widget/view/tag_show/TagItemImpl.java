/*
 * A tag placed on a sphere whose radius, tilt, center, colors and base text size come from the
 * owning TagShowView. newItem gives each tag an id from a shared counter, and initData turns
 * longitude and latitude into x, y, z. change spins the point about the tilted axis by the first
 * angle in rot. draw projects it onto the canvas, sizing and fading the text by depth and boxing
 * it in a RoundRectF. Until initData runs, x, y and z stay at zero.
 */
package com.code.space.lib.widget.view.tag_show;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.code.space.lib.data_structure.CollectionBuilder;
import com.code.space.lib.tools.L;
import com.code.space.lib.tools.MathUtil;
import com.code.space.lib.tools.StringHelper;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

class TagItemImpl implements TagItem {
    /**
     * Shared by all instances; getAndIncrement hands out 0, 1, 2 and so on, so no two tags created
     * in this process get the same id until the int wraps.
     */
    private static AtomicInteger sqer = new AtomicInteger(0);
    private static Random random = new Random(System.currentTimeMillis());
    /**
     * 坐标
     */
    double x, y, z;
    Paint paint;
    /**
     * 文本
     */
    final String text;
    /**
     * 文本大小
     */
    private float txSize;
    /**
     * 文本透明度
     */
    private int alpha;
    /**
     * 中心点
     */
    private float cx, cy;
    /**
     * 位置索引
     */
    private int row, col;
    /**
     * 文本id,唯一
     */
    final int id;
    /**
     * 长宽与球半径
     */
    private float w, h, r;
    /**
     * 经度
     */
    private float longitude;
    /**
     * 纬度
     */
    private float latitude;
    /**
     * 角度
     */
    private float rot;
    /**
     * 父级view
     */
    private final TagShowView view;


    /**
     * 附加数据
     */
    final Map<String, Object> data;

    public static TagItem newItem(TagShowView context, String text, int row, int col, float longitude, float latitude, float rot) {
        int id = sqer.getAndIncrement();
        return new TagItemImpl(context, id, text, row, col, longitude, latitude, rot);
    }

    public static TagItem newItem(TagShowView context, String text, int row, int col, float longitude, float latitude, float rot, Map<String, Object> data) {
        int id = sqer.getAndIncrement();
        return new TagItemImpl(context, id, text, row, col, longitude, latitude, rot, data);
    }

    private TagItemImpl(TagShowView context, int id, String text, int row, int col, float longitude, float latitude, float rot) {
        this.text = text;
        this.id = id;
        this.view = context;
        this.row = row;
        this.col = col;
        this.latitude = latitude;
        this.longitude = longitude;
        type = 0;
        data = CollectionBuilder.newHashMap();
        // paint comes from the view, and draw sets its size, color, bold flag and alpha before
        // every use.
        paint = this.view.getmPaint();
        bound = new RoundRectF();
    }

    private TagItemImpl(TagShowView context, int id, String text, int row, int col, float longitude, float latitude, float rot, Map<String, Object> data) {
        this.text = text;
        this.id = id;
        this.view = context;
        this.row = row;
        this.col = col;
        this.latitude = latitude;
        this.longitude = longitude;
        type = 0;
        // The caller's map is kept as given, so putData writes straight into it.
        this.data = data;
        paint = this.view.getmPaint();
        bound = new RoundRectF();
    }

    @Override
    public void initData() {
        this.r = view.getRd();
        this.rot = view.getRotate();

        double jd = MathUtil.degreeToRnd(longitude);
        double wd = MathUtil.degreeToRnd(latitude);

        // Longitude drives height through y. With r 100, longitude 30 and latitude 0, this gives x
        // ≈ 86.6, y = 50 and z = 0.
        x = r * Math.cos(jd) * Math.cos(wd);
        y = r * Math.sin(jd);
        z = r * Math.cos(jd) * Math.sin(wd);
        L.w("build tag", this);
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public Map<String, Object> getData() {
        return data;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void putData(String k, Object v) {
        data.put(k, v);
    }

    @Override
    public Object getData(String k) {
        return data.get(k);
    }

    @Override
    public void draw(Canvas canvas) {
        r = view.getRd();
        cx = view.getCenterX();
        cy = view.getCenterY();
        // Depth z sets both size and opacity, so points with larger z are drawn bigger and more
        // solid.
        txSize = getSize(r, z);
        alpha = getAlpha(r, z);
        paint.setTextSize(txSize);
        float nx = (float) x + cx, ny = (float) y + cy;
        // The box is three text sizes wide and one tall, with its top edge at the point, and the
        // text baseline sits half a size below.
        bound.set(nx - 3 * txSize / 2, ny, nx + 3 * txSize / 2, ny + txSize, txSize / 3);
        // Emphasis lasts only while z is positive. Once the tag reaches the back, type resets to
        // 0, so it stays normal when it comes round again.
        if (type == 1) {
            if (z > 0) {
                paint.setColor(view.getBgTxColor());
                paint.setFakeBoldText(true);
            } else {
                type = 0;
                paint.setColor(view.getTxColor());
                paint.setFakeBoldText(false);
            }
        } else {
            paint.setColor(view.getTxColor());
            paint.setFakeBoldText(false);
        }
        paint.setAlpha(alpha);
        //画字
        canvas.drawText(text, nx, ny + txSize / 2, paint);
        //画边框
        canvas.drawPath(bound, paint);
        //画线
        canvas.drawLine(nx, ny, cx, cy, paint);
    }

    /**
     * 根据z值算透明度
     */
    private int getAlpha(float rd, double z) {
        // z = -rd gives 64, z = 0 gives 160, and z = rd gives 256, which is clamped to 255.
        alpha = (int) (64 * (1 + 3 * (1.001 + z / rd) / 2));
        if (alpha > 255) {
            alpha = 255;
        }
        return alpha;
    }

    /**
     * 根据z值算字体大小
     */
    private float getSize(double rd, double z) {
        double min = view.getTxSize() / 3.0F;
        // min is a third of the base size. At z = -rd this returns about min, and at z = rd it
        // returns about 3.001 × min, roughly the base size.
        return (float) (min + (min * (1.001 + z / rd)));
    }

    /**
     * 边框
     */
    private RoundRectF bound;

    @Override
    public void change(float[] rot) {
        //先计算xy本初的纬度与经度
        r = view.getRd();
        float rotate = view.getRotate();
        float trot = rot == null || rot.length <= 0 ? 0 : rot[0];
        //重新计算x y z
        double bx = x * Math.cos(rotate) - y * Math.sin(rotate);
        double by = x * Math.sin(rotate) + y * Math.cos(rotate);
        //与x轴偏离角度,向下为正
        double wd = Math.asin(by / r);
        //与z轴偏离角度,顺时针,南为0
        double jd;
        // atan(z/bx) only covers -90 to 90 degrees, so these branches lift it to a full turn by
        // quadrant. For example, bx -1 and z 1 give atan(-1) = -π/4, plus π = 3π/4.
        if (z >= 0 && bx > 0) {
            jd = Math.atan(z / bx);
        } else if (z > 0 && bx < 0) {
            jd = Math.PI + Math.atan(z / bx);
        } else if (z < 0 && bx < 0) {
            jd = Math.PI + Math.atan(z / bx);
        } else if (z < 0 && bx > 0) {
            jd = Math.atan(z / bx) + 2 * Math.PI;
        } else if (z > 0 && bx == 0) {
            jd = Math.PI / 2;
        } else if (z < 0 && bx == 0) {
            jd = Math.PI * 3 / 2;
        } else {
            jd = 0;
        }
        //增加角度
        jd += trot;
        x = r * Math.cos(wd) * Math.cos(jd);
        y = r * Math.sin(wd);
        z = r * Math.cos(wd) * Math.sin(jd);

        bx = x * Math.cos(-rotate) - y * Math.sin(-rotate);
        by = x * Math.sin(-rotate) + y * Math.cos(-rotate);
        this.x = bx;
        this.y = by;
    }

    @Override
    public String toString() {
        return StringHelper.concat("TagItem[", "id:", id, ",col:", col, ",row:",
                row, ",x:", x, ",y:", y, ",z:", z, "]");
    }

    /**
     * 重心
     */
    @Override
    public float[] getCenter() {
        // Uses the center cached by the last draw, so the first two values lack the view offset
        // until draw has run; the third value is depth.
        return new float[]{cx + (float) x, cy + (float) y, (float) z};
    }

    private int type;

    @Override
    public void setSpecail(int type) {
        // Type 1 asks draw for emphasis color and bold text, and draw clears it once the tag moves
        // behind the sphere.
        this.type = type;
    }


}
