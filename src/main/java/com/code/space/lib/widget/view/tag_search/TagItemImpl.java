/*
 * Models one hexagonal tag in a tag search view and draws it as a hexagon with text or a bitmap.
 * The factory places the root tag at the view center. It starts each child at its parent's center
 * and sends it toward one of six directions around the parent, recording it in the parent's
 * six-slot linker array. setState, setNewCenter and the constructors rebuild the inner and outer
 * hexagons through buildPath, and drawing relies on that geometry. Attached TagData entries are
 * handed out in rotating batches: a BitSet marks the indices already given out and is reset once
 * all are used. A change-button bitmap is loaded once and shared by all instances.
 */
package com.code.space.lib.widget.view.tag_search;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;

import com.code.space.lib.context.MApplication;
import com.code.space.lib.context.constant.DisplayConstant;
import com.code.space.lib.data_structure.CollectionBuilder;
import com.code.space.lib.framework.api.base.AppCallback;
import com.code.space.lib.tools.L;
import com.code.space.lib.tools.StringHelper;

import java.util.BitSet;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * tag 试图
 * 
 */
class TagItemImpl implements TagItem{
	
	/**
	 * Dash of 7 px on, 7 px off, used to outline a disabled text tag in the common state.
	 */
	private static final PathEffect disablePath = new DashPathEffect(new float[]{7,7}, 0);
	/**
	 * The outer hexagon radius is the inner radius times this; a frame size of 40 gives an outer
	 * radius of 44.
	 */
	private static final float SCALE_RATE = 1.1f;
	/**
	 * Inner radius, set from view.getFrameSize() by buildPath; rR is the outer radius derived from
	 * it.
	 */
	float rr;
	float rR;
	/**
	 * changeButton is where the change bitmap is drawn; changeClickRegion is the larger area
	 * returned by getChangeButton.
	 */
	RectF changeButton;
	RectF changeClickRegion;
	/**
	 * TEXT_LINE_GAP is static and is recomputed from this dp value by every constructor, so all
	 * instances share the latest value.
	 */
	private static int TEXT_LINE_GAP_DP = 1;
	private static final int MAX_CHARACTER_COUNT = 6;
	private static float TEXT_LINE_GAP; 
	/**
	 * Width limit per text line used by breakText: the view's text width times six.
	 */
	private final float maxTextWidth;
	final TagSearchView view; 
	/**
	 * Created on the first setAnimation call and reused through reset afterwards.
	 */
	private volatile AnimationHandler animation;
	/**
	 * tagIds rejects duplicate data ids; bit i of dataUsed is set once tagData.get(i) has been
	 * handed out.
	 */
	final Set<Integer> tagIds;
	final BitSet dataUsed; 
	final Bitmap specialPic;
	final boolean isText;
	/**
	 * Maps a data id to its index in tagData; clearDataUsed uses it to find the bit of a linker's
	 * sid.
	 */
	private Map<Integer, Integer> testUsedTagMap;
	final List<TagData> tagData;
	/**
	 * Loaded lazily in newItem and shared by every instance.
	 */
	private static Bitmap changeBitmap = null; 
	private static Bitmap changeHLBitmap = null;
	private TagState state; 
	volatile boolean disabled;
	private int sid = 0;
	String text;
	/**
	 * Equality and hashCode depend only on this id.
	 */
	final Integer id;
	final Map<String, Object> data;
	/**
	 * Six slots, one per hex direction 0 to 5, filled by setLinker.
	 */
	final TagItem[] linker;
	int index ;
	int level;
	final TagItem parent;
	final Matrix matrix;
	/**
	 * targetX and targetY hold the destination center used by getStep and setNewCenter().
	 */
	float targetX, targetY, cx, cy, x, y;//cx,cy 是 中心点，x,y 是定位点
	Hexagonal hexagonal, outterHexagonal;
	/**
	 * Top-left anchor of the outer hexagon.
	 */
	float bx, by;
	/**
	 * Picture tag: the text is empty and isText ends up false.
	 */
	public static TagItem newInstance(int id,Bitmap pic,TagItem parent,
			int index ,TagSearchView view){
		return newItem(id,"",parent, index, view, pic);
	}
	
	public static TagItem newInstance(int id, String text, TagItem parent, int index,
			 TagSearchView view) {
		return newItem(id, text, parent, index, view,null);
	}
	
	/**
	 * Returns null when the parent has its own parent and the direction points straight back
	 * toward it. For example, a parent at index 1 rejects index 4, because (4+3)%6 is 1. An
	 * accepted child starts at the parent's center in the changing state, gets a self_move
	 * animation toward its slot, and is stored in the parent's linker.
	 */
	private static TagItem newItem(int id, String text, TagItem parent, int index,
			 TagSearchView view,Bitmap pic) {
		if(changeBitmap ==null){
			int resid = MApplication.getResourceId("bt_tag_change","drawable");
			changeBitmap = BitmapFactory.decodeResource(MApplication.getInstance().getResources(), resid);
		}
		TagItem firTagItem;
		// For example, 7 becomes 1.
		index %= 6;
		if(parent != null){	
		    if((parent.getParent()==null)||(parent.getIndex() != ((index +3)%6))){
		    	int level = parent.getLevel() + 1;
		    	final float[] centerPos = parent.getCenter();
		    	// getPosRelativeToParent puts the child at half this distance: with a frame size
		    	// of 40, distSize is 200 and the child lands 100 px away.
		    	float distSize = view.getFrameSize()*5;
		    	// The child begins at the parent's center, so its animation starts from there.
		    	final float x = centerPos[0];
		    	final float y = centerPos[1];
		    	float[] pos = getPosRelativeToParent(centerPos, distSize, index);
		    	if(pic==null)
				   firTagItem = new TagItemImpl(id, text, parent, level, index,
						view, x, y, TagState.changing); 
		    	else
		    		   firTagItem = new TagItemImpl(id, text, parent, level, index,
							view, x, y, TagState.changing, pic);
			    
			    firTagItem.setAnimation(AnimationType.self_move, view.getCreateCallback());
			    firTagItem.setDistPoint(pos[0], pos[1]);
			    parent.setLinker(index, firTagItem);
			}else{
				firTagItem = null;
			}
		}else{
			//生成中心点的tag
			int level = 0;
			// Asked for common with no parent, setState stores origin instead.
			float[] pos = TagSearchView.computeCenter();
			L.v("tag view","view size:",DisplayConstant.width," * ", DisplayConstant.height);
			if(pic==null)
			 firTagItem = new TagItemImpl(id, text, parent, level, index, 
					view,pos[0], pos[1], TagState.common);
			else
			  firTagItem = new TagItemImpl(id, text, parent, level, index, 
						view,pos[0], pos[1], TagState.common,pic);
		}
		return firTagItem;
	}

	/**
	 * Returns one of six points on a circle of radius distSize/2, 60 degrees apart with screen y
	 * pointing down: 0 upper-left, 1 upper-right, 2 right, 3 lower-right, 4 lower-left, 5 left.
	 * With a center of (0,0) and distSize 200, index 2 gives (100,0) and index 0 gives
	 * (-50,-86.6). The opposite direction is always (index+3)%6, and any other index gives (0,0).
	 */
	static float[] getPosRelativeToParent(float[] parentCenter,float distSize,int index){
	    	float childX = 0 ,childY = 0;
	    	float deltaX = distSize/4;
	    	float deltaY = Hexagonal.sqr3*distSize/4;
	    	float distX = distSize/2;
	    	switch(index){
	    	case 0:
	    		childX = parentCenter[0] - deltaX;
	    		childY = parentCenter[1] - deltaY;
	    		break;
	    	case 1:
	    		childX = parentCenter[0] + deltaX;
	    		childY = parentCenter[1] - deltaY;
	    		break;
	    	case 2:
	    		childX = parentCenter[0] + distX;
				childY = parentCenter[1];//不变，x 改变  
	    		break;
	    	case 3:
	    		childX = parentCenter[0] + deltaX;
				childY = parentCenter[1] + deltaY;//y改变，x改变
	    		break;
	    	case 4:
	    		childX = parentCenter[0] - deltaX;
	    		childY = parentCenter[1] + deltaY;//y改变，x改变
	    		break;
	    	case 5:
	    		childX = parentCenter[0] - distX;
				childY = parentCenter[1];//不变，x 改变
	    		break;
	    	}
			return new float[]{childX,childY};
	    	
	    }
	
	/**
	 * view, cx and cy must be assigned before setState, because setState calls buildPath, which
	 * reads them.
	 */
	private TagItemImpl(int id,String text,TagItem parent,int level,int index,TagSearchView view,
			float cx,float cy,TagState state){
		  L.v("tag view", "new tag:", cx," ", cy, " ",state);
		    this.text = text;
			this.id = id;
			this.parent = parent;
			linker = new TagItem[6];
			this.level = level;
			this.index = index;
			data = CollectionBuilder.newHashMap();
			this.view = view;
			this.cx= cx;this.cy = cy;
			tagData = CollectionBuilder.newArrayList();
			tagIds = CollectionBuilder.newSortedSet();
			testUsedTagMap = CollectionBuilder.newHashMap();
			dataUsed = new BitSet();
			setState(state);
			this.matrix = new Matrix();
			maxTextWidth = view.getTxWidth() * MAX_CHARACTER_COUNT;
			this.disabled = false;
			TEXT_LINE_GAP = view.dh.getPixFromDp(TEXT_LINE_GAP_DP);
			specialPic=null;
			isText = true;
	 }
	
	/**
	 * Same set-up as the text constructor, but keeps the bitmap and marks the tag as a picture
	 * tag.
	 */
	private TagItemImpl(int id,String text,TagItem parent,int level,int index,TagSearchView view,
			float cx,float cy,TagState state,Bitmap pic){
		  L.v("tag view", "new tag:", cx," ", cy, " ",state);
			this.text = text;
		    this.id = id;
			this.parent = parent;
			linker = new TagItem[6];
			this.level = level;
			this.index = index;
			data = CollectionBuilder.newHashMap();
			this.view = view;
			this.cx= cx;this.cy = cy;
			tagData = CollectionBuilder.newArrayList();
			tagIds = CollectionBuilder.newSortedSet();
			testUsedTagMap = CollectionBuilder.newHashMap();
			dataUsed = new BitSet();
			setState(state);
			this.matrix = new Matrix();
			maxTextWidth = view.getTxWidth() * MAX_CHARACTER_COUNT;
			this.disabled = false;
			TEXT_LINE_GAP = view.dh.getPixFromDp(TEXT_LINE_GAP_DP);
			this.specialPic = pic;
			isText = false;
	 }
	
	/**
	 * Rejects any data whose id is already present. Otherwise it records the list position (found
	 * by indexOf) under the id and clears that bit so the entry counts as unused.
	 */
	@Override
	public boolean addTagData(TagData d) {
		if(tagIds.contains(d.id))
			return false;
		tagIds.add(d.id);
		tagData.add(d);
		int index = tagData.indexOf(d);
		testUsedTagMap.put(d.id, index);
		dataUsed.clear(index);
		return true;
	}
	
	@Override
	public boolean addAllTagData(
			Collection<? extends TagData> pageData) {
		return false;
	}
	
	/**
	 * The hexagon's top-left anchor sits rr left of the center and half the hexagon height,
	 * sqrt3*rr/2, above it. For a center of (200,300) and rr 40 this gives (160, 265.4); the outer
	 * hexagon with rR 44 gets (156, 261.9). The current instances are passed to getAInstance.
	 */
	@Override
	public float[] buildPath() {
		//左上角点 x,y
		rr = view.getFrameSize();
		rR = rr*SCALE_RATE;
		x = cx - rr;
		y = cy - Hexagonal.sqr3*rr/2;
		L.v("tag view info", rr, " ", rR, " ("
				,cx,",",cy,")" , " ", state);
		hexagonal = Hexagonal.getAInstance(rr, x,y,hexagonal);
		
		bx = cx - rR;
		by = cy - Hexagonal.sqr3*rR/2;
		outterHexagonal = Hexagonal.getAInstance(rR, bx, by, outterHexagonal);
		  
		final PointF p0 = hexagonal.getPoints(0);
		final PointF p1 = hexagonal.getPoints(1); 
		  
		// The square's side equals its width, p1.x-p0.x-rr/4, which comes from insetting rr/8 from
		// each point. Its bottom sits rr/6 above p1.y.
		if(changeButton == null)
			changeButton = 
		    		new RectF(p0.x+ rr/8,p1.y-rr/6-Math.abs((p1.x-p0.x-rr/4)), p1.x-rr/8, p1.y-rr/6);
		else
			changeButton.set(
		    		p0.x+ rr/8,p1.y-rr/6-Math.abs((p1.x-p0.x-rr/4)), p1.x-rr/8, p1.y-rr/6);
		
		if(changeClickRegion == null)
			changeClickRegion = new RectF(p0.x,p0.y - rr, p1.x, p1.y);
		else
			changeClickRegion.set(p0.x,p0.y - rr, p1.x, p1.y);  
		
		// Returns the inner hexagon's top-left anchor, not the center.
		return new float[]{x, y};
	}
	
	@Override
	public void cancelAnimation() {
		if(animation != null){
			animation.cancel();
		}
	}
	
	/**
	 * Ignores done and always returns the shared matrix; setAnimation resets it, and the changing
	 * state applies it.
	 */
	@Override
	public Matrix changeTransMatrix(boolean done) {
		return matrix;
	}


	/**
	 * With no animation handler, the tag drops straight to common, which setState turns into
	 * origin for a root.
	 */
	@Override
	public void computeAnimation() {
		if(animation != null){
			animation.next();
		}else{
			setState(TagState.common);
		}
	}

	/**
	 * Return codes: -2 means no parent, -1 means the own direction is free, 0 to 5 means a
	 * different free direction, and -3 means none is free. The search starts at the tag's own
	 * index and goes round all six, 7.25 frame sizes from the parent. For example, at index 4 with
	 * slot 4 taken and slot 5 free, it targets slot 5 and returns 5. index itself is left
	 * unchanged.
	 */
	@Override
	public int computeNewCenter() {
		//0-5,-1,-2,-3
		TagItem p = getParent();
		if(p==null){
			return -2;
		}
		float[] pp = p.getCenter();
		float distSize = view.getFrameSize();
		for(int n = 0;n<6;n++){
			int nn = (index + n)%6;
			float[] pos = getPosRelativeToParent(pp, (float)(distSize*14.5), nn);
	    	if(view.testPositionAvailable(pos[0], pos[1])){
	    		this.targetX = pos[0];this.targetY = pos[1];
	    		return n==0?-1:nn;
	    	}
		}
		
		return -3;
	}


	@Override
	public void draw(Canvas canvas) {
		// Hidden tags draw nothing, and tags in the changing state draw no text.
		if(state != TagState.hide){
			drawPath(canvas);
			if(state!=TagState.changing)
				drawText(canvas, text);
		}
	}
	
	

	 /**
	  * The bitmap appears only when there are more entries than a batch of five from
	  * getTagData(false).
	  */
	 void drawChangeButton(Canvas canvas,Paint paint){
		  if(tagData.size()>5){
			  canvas.drawBitmap(changeBitmap, null, changeButton, null);
		  }
	  }
	
	 /**
	  * Joins this hexagon's vertex at the opposite index to the parent's vertex at this index. For
	  * example, index 1 links own vertex 4 to parent vertex 1. Current and selected tags get a
	  * doubled stroke.
	  */
	 void drawLink(final Canvas canvas, final Paint paint) {
		final float strokeWidth = paint.getStrokeWidth();
		if (parent != null) {
			if (state == TagState.current || state == TagState.selected) {
				paint.setStrokeWidth(2 * strokeWidth);
			}else{
				paint.setStrokeWidth(strokeWidth);
			}
			final int index = (this.index + 3) % 6;
			final PointF src = parent.getBorder().getPoints(this.index);
			PointF dst = hexagonal.getPoints(index);
			canvas.drawLine(dst.x, dst.y, src.x, src.y, paint);
		}
		// Restores the width so the paint shared through the view is not left doubled.
		paint.setStrokeWidth(strokeWidth);
	}

	 void drawPath(Canvas canvas) {
		// The paint is shared, so each branch sets its own color, style and path effect.
		Paint p = view.getCanvasPaint(); 
		switch(state){
		case common:{//边框：表明本tag可选状态
			
			if(isText)
			{
				if(!disabled)
					{
						p.setColor(view.getFrColor()); 
						p.setStyle(Paint.Style.STROKE);
						p.setPathEffect(null); 
						
						canvas.drawPath(hexagonal, p);
						drawLink(canvas, p);
						p.setStyle(Paint.Style.FILL);
						// White at alpha 0x10, about 6 %, as a faint fill behind the outline.
						p.setColor(0x10FFFFFF);
						canvas.drawPath(hexagonal, p);
					}
				else 
				{
						p.setColor(view.getFrColor()); 
						p.setStyle(Paint.Style.STROKE);
						p.setPathEffect(disablePath); 
						canvas.drawPath(hexagonal, p);
						drawLink(canvas, p);
				}
			}else 
			{
				drawLink(canvas, p);
				if(specialPic != null)
					canvas.drawBitmap(specialPic, null, hexagonal.getBounds(), null);
			}
			
		}; break;
		case changing:
		{
			if(isText)
			{
				p.setColor(view.getFrColor()); 
				p.setStyle(Paint.Style.STROKE);
				// Applies the animation matrix to the hexagon path itself before stroking it.
				hexagonal.transform(matrix);
				p.setPathEffect(null); 
				canvas.drawPath(hexagonal, p);
				// Lets the animation handler draw its own overlay with the same paint.
				if(animation != null)
					animation.draw(canvas, p);
			}else 
			{
				drawLink(canvas, p);
				if(specialPic != null)
					canvas.drawBitmap(specialPic, null, hexagonal.getBounds(), null);
			}
			
		}; break;
		case current:{//外边框，本tag的唯一性,不可选
			if(isText)
			{
				if(!disabled)
				{
					// Current tag: background-filled hexagon, outer ring, link and change button.
					int bgc = view.getBgColor();
					p.setPathEffect(null); p.setColor(bgc);
					p.setStyle(Paint.Style.FILL_AND_STROKE);
					canvas.drawPath(hexagonal, p);
					p.setStyle(Paint.Style.STROKE);
					canvas.drawPath(outterHexagonal, p);
					drawLink(canvas, p);
					drawChangeButton(canvas,p);
				}
				else 
				{
					p.setColor(view.getDsColor());
					p.setStyle(Paint.Style.FILL_AND_STROKE);
					canvas.drawPath(hexagonal, p);
					drawLink(canvas, p);
				}
			}else 
			{
				drawLink(canvas, p);
				if(specialPic != null)
					canvas.drawBitmap(specialPic, null, hexagonal.getBounds(), null);
			}
			
		}; break;
		case hide:break;
		// Root tag: filled with the special color and ringed; it has no parent link.
		case origin:{//中心点
			if(isText)
				{
					p.setColor(view.getSpColor());
					p.setPathEffect(null);
					
					p.setStyle(Paint.Style.FILL_AND_STROKE);
					canvas.drawPath(hexagonal, p);
					p.setStyle(Paint.Style.STROKE);
					canvas.drawPath(outterHexagonal, p);
				}else 
				{
					drawLink(canvas, p);
					if(specialPic != null)
						canvas.drawBitmap(specialPic, null, hexagonal.getBounds(), null);
				}
			
		}; break;
		case selected:{//表明此tag被选择状态
			if(isText)
				{
					p.setColor(view.getBgColor());
					p.setStyle(Paint.Style.FILL_AND_STROKE);
					p.setPathEffect(null);
					canvas.drawPath(hexagonal, p);
					drawLink(canvas, p);
				}else 
				{
					drawLink(canvas, p);
					if(specialPic != null)
						canvas.drawBitmap(specialPic, null, hexagonal.getBounds(), null);
				}
		}; break;
		}
	}
	
	  /**
	    * 绘制文字，可能换行，过长时以...截断
	   */
	  void drawText(Canvas canvas, String text) { 
			// A text that fits within maxTextWidth is drawn on one line, and two or fewer
			// characters are enlarged 1.5 times. Otherwise the first n characters go on the first
			// line and the rest below it, one text height plus the gap lower. If six characters
			// fit per line, a 15-character text leaves 9 for the second line, so its first 3 are
			// kept and "..." is added.
			float txHeight = view.getTxHeight();
			float txSize = view.getTxSize();
			Paint textPaint = view.getTxPaint();
			textPaint.setTextSize(txSize);
			if(state== TagState.selected ||
					state==TagState.current
					|| state == TagState.origin)
				textPaint.setColor(view.getTxColor());
			else textPaint.setColor(view.getFrColor()); 
			if(state==TagState.current||
					state == TagState.origin)
				textPaint.setFakeBoldText(true);
			else
				textPaint.setFakeBoldText(false);
			// Counts how many leading characters fit within maxTextWidth.
			int n = textPaint.breakText(text, true, maxTextWidth, null);
			float xStart = cx , yStart = cy;
			if(n==text.length()){
				if(n<=2)
				  {
					textPaint.setTextSize(
								(float)(txSize*1.5));
				  }else{
					  textPaint.setTextSize(txSize);
				  }
				yStart += txHeight/2;
				canvas.drawText(text, xStart, yStart, textPaint);
			}else{
				textPaint.setTextSize(txSize);
				canvas.drawText(text.substring(0, n), xStart, yStart, textPaint);
				String rest = text.substring(n, text.length());
				int nn = textPaint.breakText(rest, true, maxTextWidth, null);
				yStart += txHeight+TEXT_LINE_GAP;
				if(nn<rest.length()&&(nn>3))
					rest = rest.substring(0,nn-3)+"...";
				canvas.drawText(rest, xStart, yStart, textPaint);
			}
			
		}

	/**
	 * Matches any TagItem with an equal id, whatever its class.
	 */
	@Override
	public boolean equals(Object o) {
		if(o!=null&&(o instanceof TagItem)){
			TagItem tag = (TagItem)o;
			return this.id.equals(tag.getId());
		}
		return false;
	} 

	@Override
	public void finishAnimation() {
		if(animation != null){
			animation.finish();
		} 
	}
	
	@Override
	public Hexagonal getBorder() {
		return hexagonal;
	}
	
	@Override
	public float[] getCenter() {
		return new float[]{cx,cy};
	}
	
	@Override
	public RectF getChangeButton(){
		return changeClickRegion;
	}
	
	@Override
	public Map<String, Object> getData() {
		return data;
	}
	
	@Override
	public Object getData(String key){
		synchronized(data){
			return data.get(key);
		}
	}
	
	@Override
	public Integer getId() {
		return id;
	}
	
	@Override
	public int getIndex() {
		return index;
	}
	
	@Override
	public int getLevel() {
		return level;
	}
	
	@Override
	public TagItem getLinker(int index) {
		// Wraps the index, so 8 reads slot 2; setLinker does not wrap.
		index %= 6;
		return linker[index];
	}
	
	@Override
	public TagItem[] getLinkers() {
		// Hands out the internal array itself, so callers see later changes.
		return linker;
	}
	
	@Override
	public TagItem getParent() {
		return parent;
	}

	@Override
	public float[] getPosition() {
		return new float[]{x,y};
	}

	@Override
	public RectF getRect() { 
		// Uses the outer hexagon once buildPath has built it.
		if(outterHexagonal!=null)
			return outterHexagonal.getBounds();
		else 
			return hexagonal.getBounds();
	}


	@Override
	public int getSid() {
		return sid;
	}

	@Override
	public TagState getState() {
		return state;
	}
	
	/**
	 * Moves in a straight line from the center toward the target. For example, with 10 steps, step
	 * 3, cx 100 and targetX 200, x is 130. animation must be non-null.
	 */
	@Override
	public float[] getStep(){
		int length = animation.animation.stepCount;
		int index = animation.currentStep.get();
		float dx =(targetX-cx)/length;
		float dy =(targetY-cy)/length;
		L.v("tag view"," move step", dx,dy);
		return new float[]{cx +dx*index,cy + dy*index};
	}

	/**
	 * Returns null below six entries. Otherwise it returns the next unused entry and marks it
	 * used; once all are used, it resets the marks and returns entry 0.
	 */
	@Override
	public synchronized TagData getITagData() {
		if(tagData.size()<MAX_CHARACTER_COUNT)
			return null;
		int nextClearBit = dataUsed.nextClearBit(0);  
		if(nextClearBit<0||(nextClearBit >= tagData.size())){
		     clearDataUsed();
			 dataUsed.set(0);
			 return tagData.get(0); 
		 }
		dataUsed.set(nextClearBit); 
		return tagData.get(nextClearBit); 
		
	}

	@Override
	public synchronized TagData[] getTagData(boolean full) {
		 // Batch size is 6 when full, otherwise 5; unfilled slots stay null.
		 int size = full?6:5;  
		 TagData[] pick = new TagData[size];
		 int n = 0;
		 int nextClearBit = dataUsed.nextClearBit(0);
		 if(nextClearBit >= tagData.size()){
		     clearDataUsed();
		     nextClearBit = 0;
		 }  
		 // The search restarts from bit 0 after each pick. For example, with 8 entries a second
		 // call returns entries 5 to 7 and two nulls, and a third call resets first.
		 while(n<size&&nextClearBit<tagData.size()){
			    TagData data = tagData.get(nextClearBit);
				    pick[n] = data; 
					dataUsed.set(nextClearBit); 
					n++;
					nextClearBit = dataUsed.nextClearBit(0);
					L.v("tag view", "add tag from data",data.text,0);
		 }
		 return pick;
	}

	  
	/**
	 * 清空已用标记，仅保留已构建子项的链接 tag 所对应的数据
	 */
	private void clearDataUsed() {
		  // After clearing, entries whose linker has children_built equal to "true" are marked
		  // used again, with the linker's sid looked up as a data id.
		  dataUsed.clear();
		  for(TagItem t:linker){
			  if(t!=null){
				  Object hasFixed = t.getData("children_built");
				  boolean toBuild = hasFixed==null? false:
					  hasFixed.toString().equals("true");
				  if(toBuild)
				  {
					  int sid = t.getSid();
					  if(testUsedTagMap.containsKey(sid))
					    dataUsed.set(testUsedTagMap.get(sid));
				  }
			  }
		  }
		  
	}  
	
	@Override
	public float[] getTarget() {
		return new float[]{targetX,targetY};
	}
	
	@Override
	public String getText() {
		return text; 
	}
	
	@Override
	public int hashCode() { 
		// Auto-unboxes the id, matching equals.
		return this.getId();
	}
	

	@Override
	public boolean isTagDataEmpty() {
		return tagData.isEmpty();
	}
  

	@Override
	public int getTagDataSize(){
		return tagData.size();
	}
	@Override
	public int buildTagsViaData() {
		return 0;
	}
  
	@Override
	public void putData(String key,Object data){
		synchronized(this.data){
			this.data.put(key, data);
		}
	} 
	
	@Override
	public void setAnimation(AnimationType type,AppCallback callback) { 
		// Creates the handler once, then reuses it through reset.
		if(animation == null){
			animation = new AnimationHandler(type,callback, this);
		}else{
			animation.reset(type, callback);
		}
		// Clears any transform left over from the previous animation.
		matrix.reset();
	}
	
	/**
	 * Compares against x and y, the top-left anchor from buildPath. The target is set only when
	 * either axis differs by more than 1 px, and the return value says whether it was.
	 */
	@Override
	public boolean setDistPoint(float x, float y) {
		if((Math.abs(this.x - x)>1)||
				(Math.abs(this.y-y)>1)){
			this.targetX = x;this.targetY = y;
			return true;
		}
		return false;
	}
	
	@Override
	public void setIndex(int index) {
		this.index = index;
	}
	
	/**
	 * item must be non-null; returns true when it sits at a deeper level than this tag.
	 */
	@Override
	public boolean setLinker(int index, TagItem item) {
		linker[index] = item;
		return item.getLevel()>level;
	}
	
	@Override
	public void setNewCenter() {
		// Moves the center to the animation target and rebuilds both hexagons there.
		this.cx = targetX;this.cy = targetY;
		buildPath();
	}
	
	@Override
	public void setNewCenter(float cx, float cy) {
		this.cx = cx;
		this.cy = cy;
		buildPath();
	}
	
	@Override
	public void setText(String text) {
		this.text = text;
	}
	
	@Override
	public void setSid(int sid) {
		this.sid = sid;
	}

	@Override
	public void setState(TagState state) {
		// A common tag with no parent is shown as origin; each state change rebuilds the geometry.
		if(state == TagState.common&&(getParent() == null))
			this.state = TagState.origin;
		else this.state = state;
		buildPath();
	}


	
	@Override
	public String toString() {  
		// The parent is formatted too, so nested TagItemImpl parents print up the chain.
		return StringHelper.concat(" ", new Object[]{"tagItem:{",text,index,cx,cy,
 			    " datas:",data," tag data :",tagData.size(),
 			    "state:",state,"parent:",parent,"}"});
	}
	
	@Override
	public void setDisabled(boolean disabled){
	    	// Affects only text tags drawn in the common or current state.
	    	this.disabled = disabled; 
	    }
	    
	@Override
	public boolean isDisabled(){
	    	return disabled;
	    }
}
