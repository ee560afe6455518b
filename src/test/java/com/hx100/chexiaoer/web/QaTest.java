/*
 * Runs the question screens as a signed-in user against the test server. One test fills the ask
 * form, attaches a picture through the gallery result, and checks that the new question heads "my
 * questions". The other test checks that a too-short question is refused. It then reads "my
 * answers" and collects the answered question on its web page. Both tests reach list items through
 * the view pager's pages, using the helpers list and first.
 */
package com.hx100.chexiaoer.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CircleVo;
import com.hx100.chexiaoer.ui.activity.AskQuestionActivity;
import com.hx100.chexiaoer.ui.activity.BrowserActivity;
import com.hx100.chexiaoer.ui.activity.user.MyQaActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Asking a question with a picture, my questions and my answers. */
public class QaTest extends WebTestBase {

    /**
     * Login mobile for both tests; the second test also answers a question as this user.
     */
    private static final String MOBILE = "13800000051";

    @Test
    public void askWithAPictureThenFindItInMyQuestions() throws Exception {
        login(MOBILE, "secret1");
        MyQaActivity qa = start(MyQaActivity.class, null);
        click(qa.findViewById(R.id.tv_ask));
        AskQuestionActivity ask = next(qa, AskQuestionActivity.class);
        fill(ask, "轮胎多久换一次", "开了四万公里，轮胎纹路还挺深，需要换吗？");

        // the add tile opens the gallery; it answers with a picture
        ViewGroup pictures = (ViewGroup) ask.findViewById(R.id.fl_pic_container);
        // The add tile sits last in the container, after any pictures already chosen.
        click(pictures.getChildAt(pictures.getChildCount() - 1));
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tyre.jpg");
        // A 64x48 all-black JPEG, written with the JVM's ImageIO into the app cache, is the
        // picture the gallery returns.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Answers the screen's pending startActivityForResult call with RESULT_OK and the file Uri
        // as data, as a gallery pick would.
        shadowOf(ask).receiveResult(shadowOf(ask).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        await(() -> pictures.getChildAt(0).getTag() != null); // compressed
        // tv_right submits the form, after the picture has its tag.
        click(ask.findViewById(R.id.tv_right));
        awaitToast("提问成功");
        // A successful ask finishes the form, so the user is back on the list.
        assertTrue(ask.isFinishing());

        // the list of my questions reloads
        await(() -> first(qa, 0) != null);
        // Item 0 of page 0 must be the new question. The thumb is also the assertion message, so a
        // failure shows the actual URL.
        CircleVo mine = first(qa, 0);
        assertEquals("轮胎多久换一次", mine.title);
        assertTrue(mine.thumb, mine.thumb.contains("/files/"));
    }

    @Test
    public void shortQuestionIsRefused_answeredQuestionIsMineAndCollectable() {
        login(MOBILE, "secret1");
        AskQuestionActivity ask = start(AskQuestionActivity.class, null);
        // A two-character title is refused with a toast, and the form stays open.
        fill(ask, "机油", "换机油？");
        click(ask.findViewById(R.id.tv_right));
        awaitToast("提问可以再详细一点");
        assertFalse(ask.isFinishing());

        // Both answer calls pass the same number, once for a newly created second user and once
        // for this user. Afterwards the test expects the question on this user's answers page with
        // comment_num "3".
        server.content().answer(201, server.createUser("13800000052", "secret1").mobile);
        server.content().answer(201, MOBILE);
        MyQaActivity qa = start(MyQaActivity.class, null);
        click(qa.findViewById(R.id.rb_right));
        await(() -> first(qa, 1) != null);
        CircleVo answered = first(qa, 1);
        assertEquals("机油多久换一次", answered.title);
        assertEquals("3", answered.comment_num);

        // the question opens as a web page, where it can be collected
        RecyclerView list = list(qa, 1);
        // A RecyclerView creates no rows until it is measured and laid out, so the list gets an
        // exact 1080x1920 size by hand. Without this, getChildAt(0) would be null and there would
        // be nothing to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        click(list.getChildAt(0));
        BrowserActivity page = next(qa, BrowserActivity.class);
        click(page.findViewById(R.id.iv_collect));
        awaitToast("收藏成功");
        assertTrue(page.findViewById(R.id.iv_collect).isSelected());
    }

    /** Picks the first category and types a title and the question. */
    private static void fill(AskQuestionActivity ask, String title, String content) {
        Spinner spinner = (Spinner) ask.findViewById(R.id.spinner);
        await(() -> spinner.getOnItemSelectedListener() != null); // the categories came
        // Calls the listener directly with position 0 and a row view built by the adapter, so the
        // first category is chosen without depending on the spinner's own selection dispatch.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, spinner.getAdapter().getView(0, null, spinner), 0, 0);
        ((EditText) ask.findViewById(R.id.et_title_content)).setText(title);
        ((EditText) ask.findViewById(R.id.et_content)).setText(content);
    }

    /** The list of a MyQa page (0 my questions, 1 my answers). */
    private static RecyclerView list(MyQaActivity qa, int page) {
        // The pager's children are taken in page order, and each page holds its RecyclerView under
        // rl_recyclerView.
        return (RecyclerView) ((ViewGroup) qa.findViewById(R.id.view_pager)).getChildAt(page).findViewById(R.id.rl_recyclerView);
    }

    private static CircleVo first(MyQaActivity qa, int page) {
        // BaseQuickAdapter.getItem gives null for a position past its data, which is what the
        // await calls wait on while a page is still empty.
        return (CircleVo) ((BaseQuickAdapter) list(qa, page).getAdapter()).getItem(0);
    }
}
