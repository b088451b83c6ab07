/*
 * Walks the tactics article list with a signed-in user; the backend lists two priced articles and
 * says the user owns a1. The first row must show its title and subtitle unchanged and open the
 * reading screen with its parcelled bean. The second must open the checkstand with its object id,
 * title and price. There, choosing the wallet and confirming must post a charge for a2 at 5.0,
 * show the purchase toast and finish.
 */
package com.dralatro.activity.train_plus_tac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.code.space.ss.freekicker.R;
import com.dralatro.activity.train_plus_tac.model.TacArticleBean;
import com.dralatro.module.login.TestAccount;
import com.dralatro.view.PullToRefreshRecyclerView;

import java.time.Duration;

import backend.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The tactics articles: titles read as the backend gave them; a paid article the user has bought opens for reading, one not bought
 * opens the checkstand with its price, where the wallet pays for it when the balance covers it.
 */
@RunWith(RobolectricTestRunner.class)
public class TacticsTest {

    @After
    public void signOut() {
        TestAccount.signOut(RuntimeEnvironment.getApplication());
    }

    @Test
    public void boughtArticleOpensAndTheOtherIsPaidFromTheWallet() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        // The checkstand price asserted below is 5.0 for a2's price of 500, so the screens divide
        // the listed price by 100.
        backend.answer("api/articles/tacArticle", "{\"count\":2,\"results\":["
                + "{\"object_id\":\"a1\",\"id\":1,\"title\":\"高位逼抢\",\"subtitle\":\"前场三人围抢\",\"price\":300},"
                + "{\"object_id\":\"a2\",\"id\":2,\"title\":\"区域防守\",\"price\":500}]}");
        // Only a1 is named as bought, so a2 counts as not bought.
        backend.answer("apis/user/articles", "{\"status\":1,\"msg\":\"\",\"data\":\"a1\"}");
        // A balance of 8.5 covers a2's 5.0, which the wallet payment needs.
        backend.answer("apis/user/account/balance", "{\"status\":1,\"msg\":\"\",\"data\":{\"balance\":8.5}}");
        backend.answer("apis/pay/charge", "{\"status\":1,\"msg\":\"\"}");
        TestAccount.signIn(RuntimeEnvironment.getApplication(), 12, "token12");

        Activity tactics = Robolectric.buildActivity(TacActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TacActivity.class)).setup().get();
        RecyclerView list = ((PullToRefreshRecyclerView) tactics.findViewById(R.id.rv_activity_tac)).getRecyclerView();
        // The list is ready once it has both rows and the bought-articles request was made twice;
        // up to 100 rounds of a 50 ms sleep plus looper time are allowed.
        for (int i = 0; i < 100 && (list.getAdapter().getItemCount() < 2
                || backend.requests("apis/user/articles").size() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // A last pause and idle lets answers still arriving be applied to the rows.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // the titles read as the backend gave them (its answer has no charset, as these screens expect)
        assertEquals("高位逼抢", ((TextView) first.findViewById(R.id.tv_item_tac_fragment_title)).getText().toString());
        assertEquals("前场三人围抢", ((TextView) first.findViewById(R.id.tv_item_tac_fragment_subtitle)).getText().toString());
        first.findViewById(R.id.ll_item_tac_fragment_rootview).performClick();
        Intent read = shadowOf(tactics).getNextStartedActivity();
        assertEquals(TextPicActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("a1", ((TacArticleBean.ResultsBean) read.getExtras().getParcelable("resultBean")).getObject_id());
        Activity article = Robolectric.buildActivity(TextPicActivity.class, read).setup().get();
        assertEquals("高位逼抢", ((TextView) article.findViewById(R.id.tv_activity_text_pic_title)).getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_item_tac_fragment_rootview).performClick();
        Intent pay = shadowOf(tactics).getNextStartedActivity();
        assertEquals(CheckstandActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("a2", pay.getStringExtra("objectId"));
        assertEquals("区域防守", pay.getStringExtra("title"));
        assertEquals(5.0f, pay.getFloatExtra("price", 0f), 0.001f);

        Activity checkstand = Robolectric.buildActivity(CheckstandActivity.class, pay).setup().get();
        // Waiting for the balance request before the wallet tap lets the 8.5 balance be in place
        // for the payment.
        waitFor(backend, "apis/user/account/balance");
        checkstand.findViewById(R.id.rl_activity_checkstand_walletpay).performClick();
        checkstand.findViewById(R.id.btn_activity_checkstand_confirm).performClick();
        waitFor(backend, "apis/pay/charge");
        String form = backend.requests("apis/pay/charge").get(0).body;
        // The charge is a form body; the checks look for the article id and for the price in the
        // float's string form, 5.0.
        assertTrue(form, form.contains("articleId=a2"));
        assertTrue(form, form.contains("price=5.0"));
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertTrue(checkstand.isFinishing());
    }

    /**
     * Polls every 50 ms, up to 100 times (about 5 seconds), until the backend has seen a request
     * for the path. It then sleeps 200 ms for the answer and runs pending main-thread work. A
     * timeout does not fail here; the assertions after the call do that.
     */
    private static void waitFor(Backend backend, String pathEnd) throws InterruptedException {
        for (int i = 0; i < 100 && backend.requests(pathEnd).isEmpty(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
