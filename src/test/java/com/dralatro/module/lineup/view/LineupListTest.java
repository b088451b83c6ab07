/*
 * Saves two lineups with LitePal: a tactical-board lineup with one player, and a match lineup. It
 * then opens LineupListActivity and checks that only the board lineup is listed, with a single
 * delete button. Clicking that button removes the lineup and its player from the database, while
 * the match lineup stays.
 */
package com.dralatro.module.lineup.view;

import static com.dralatro.module.ScreenRows.list;
import static com.dralatro.module.ScreenRows.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.code.space.ss.freekicker.R;
import com.dralatro.module.lineup.bean.LineUpBean;
import com.dralatro.module.lineup.bean.PlayerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LineupListTest {

    @Test
    public void tacticalBoardListsTheSavedBoardLineupsAndDeletesOneWithItsPlayers() throws Exception {
        // The final queries find this lineup under type 1 and the one from newInstance(3) under
        // type 2.
        LineUpBean board = LineUpBean.newInstance();
        board.setName("Saturday");
        board.setLineUpKey("4-4-2");
        board.setCategory(11);
        PlayerItem keeper = new PlayerItem(0.5f, 0.8125f, 12);
        keeper.setUserName("Keeper");
        board.getPlayerItems().add(keeper);
        // save() returning true confirms both rows are stored before the screen reads them.
        assertTrue(board.save());
        LineUpBean match = LineUpBean.newInstance(3);
        match.setName("Cup final");
        assertTrue(match.save());

        LineupListActivity activity = Robolectric.buildActivity(LineupListActivity.class).setup().get();
        List<View> deletes = new ArrayList<>();
        // Collects every row text and gathers each view with id item_delete into the deletes list.
        List<String> texts = texts(list(activity.getWindow().getDecorView()), R.id.item_delete, deletes);

        // only the board's lineups (type 1) are listed
        assertTrue(texts.toString(), texts.indexOf("Saturday") < texts.indexOf("4-4-2"));
        assertFalse(texts.toString(), texts.contains("Cup final"));
        assertEquals(1, deletes.size());

        // The deletion is checked right after the click with no waiting, so the screen must delete
        // synchronously.
        deletes.get(0).performClick();
        assertTrue(DataSupport.where("type = ?", "1").find(LineUpBean.class).isEmpty());
        // The player saved with the board lineup is deleted along with it.
        assertTrue(DataSupport.where("username = ?", "Keeper").find(PlayerItem.class).isEmpty());
        assertEquals(1, DataSupport.where("type = ?", "2").find(LineUpBean.class).size());
    }
}
