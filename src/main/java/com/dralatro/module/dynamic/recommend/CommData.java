/*
 * Plain data holder in the recommend package: an int type next to optional payloads for
 * recommended players and teams, loop pictures, a hotspot, pages, choice tweets, a notice, a
 * refresh item, a visibility flag and family data. All fields are package-private and it has no
 * methods.
 */
package com.dralatro.module.dynamic.recommend;

import com.dralatro.model.BeanItemDynamicRefresh;
import com.dralatro.model.ModelPlayerItem;
import com.dralatro.model.ModelTeamItem;
import com.dralatro.module.dynamic.recommend.bean.ChoiceTweetPageVarientyBean;
import com.dralatro.module.team.family.BeanFamilyMember;
import com.dralatro.module.team.family.PackageFamily;

import java.util.List;

class CommData{
    int type;
    List<ModelPlayerItem> recommendPlayerDatas;
    List<ModelRecoLoopPic> loopDatas;
    List<ModelTeamItem> recommendTeamDatas;
    ChoiceTweetPageVarientyBean.Hotspot mHotspot;
    List<ChoiceTweetPageVarientyBean.WePages> mWePages;
    List<ChoiceTweetPageVarientyBean.ChoiceTweets> mChoiceTweets;
    
    String notice;
    
    
    BeanItemDynamicRefresh data;
    
    boolean visible;

	BeanFamilyMember familyMember;
	PackageFamily familys;
}
