/*
 * Plays the quiz through its activities under Robolectric and checks what the question table,
 * HighScoreDao, the score shared preferences and AppManager's static fields hold after each step.
 * AppManager's statics carry a round between screens (the drawn ids in currentQuestionIds,
 * correctCount, highScore, todayScore), so reset clears them before each test. playRound answers
 * every drawn question and walks through its detail page, column reads single sh_question cells to
 * check what was stored, and the results pages are built from the intents the round's last screen
 * starts.
 */
package com.sohu.yundian.activity.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.leiti.yunqi.R;
import com.sohu.yundian.config.AppManager;
import com.sohu.yundian.database.DatabaseHelper;
import com.sohu.yundian.database.HighScoreDao;
import com.sohu.yundian.database.QuestionDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * The quiz as a user plays it, from QuestionMainActivity (the tools hub opens it later), over the
 * seeded question and title rows.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionTest {

	/**
	 * Indexed by answer letter: choice.charAt(0) - 'a' turns "c" into 2, which selects answer_3.
	 */
	private static final int[] OPTIONS = { R.id.answer_1, R.id.answer_2, R.id.answer_3, R.id.answer_4 };
	/**
	 * Computed once at class load in the same yyyy-MM-dd form the answerdate column is checked
	 * against below.
	 */
	private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	private Context ctx;
	private final QuestionDao dao = new QuestionDao();
	private final HighScoreDao highScores = new HighScoreDao();

	@Before
	public void reset() {
		ctx = RuntimeEnvironment.getApplication();
		// These statics outlive a test, so a round left half done by one test would otherwise leak
		// into the next.
		AppManager.correctCount = 0;
		AppManager.highScore = 0;
		AppManager.todayScore = 0;
		AppManager.currentQuestionIds.clear();
	}

	@Test
	public void homeShowsHeartsTitleAndCounts() {
		ActivityController<QuestionMainActivity> c = Robolectric.buildActivity(QuestionMainActivity.class).setup();
		QuestionMainActivity home = c.get();
		assertEquals(0, filledStars(home));
		assertEquals("无称号", text(home, R.id.question_appellation));
		assertEquals("共回答  0  题", text(home, R.id.question_result_1));

		// two right and one wrong, and a best score of two hearts
		dao.saveUserChoice(1, ctx, correct(1));
		dao.saveUserChoice(2, ctx, correct(2));
		dao.saveUserChoice(3, ctx, wrong(3));
		highScores.saveHighScore(ctx, 2);
		// Pausing and resuming the home screen makes it reread the stored answers and best score.
		c.pause().resume();

		assertEquals(2, filledStars(home));
		// Together the two rows of the heart area hold ten hearts, of which two are filled for a
		// best score of two.
		assertEquals(10, ((ViewGroup) ((ViewGroup) home.findViewById(R.id.question_image_layout)).getChildAt(0)).getChildCount()
				+ ((ViewGroup) ((ViewGroup) home.findViewById(R.id.question_image_layout)).getChildAt(1)).getChildCount());
		assertEquals("", text(home, R.id.question_appellation));
		// With a best score of two, the title is shown as the chenghao2 background instead of
		// text.
		assertEquals(R.drawable.chenghao2, backgroundOf(home.findViewById(R.id.question_appellation)));
		assertEquals("共回答  3  题", text(home, R.id.question_result_1));
		assertEquals("  答对  2  题", text(home, R.id.question_result_2));
		assertEquals("  答错  1  题", text(home, R.id.question_result_3));
	}

	@Test
	public void todaysRoundStoresAnswersShowsResultsAndEndsOnTheRoundPage() {
		QuestionMainActivity home = Robolectric.buildActivity(QuestionMainActivity.class).setup().get();
		Intent start = click(home, R.id.question_today_reply);
		assertEquals(AnswerActivity.class.getName(), start.getComponent().getClassName());
		assertEquals("new", start.getStringExtra("type"));
		AppManager.correctCount = 5;	// left behind by a round the user walked out of

		ActivityController<AnswerActivity> c = Robolectric.buildActivity(AnswerActivity.class, start).setup();
		// The round draws ten ids, and the set of the same size proves that none repeats.
		assertEquals(10, AppManager.currentQuestionIds.size());
		assertEquals(10, new HashSet<Integer>(AppManager.currentQuestionIds).size());

		List<Integer> ids = new ArrayList<Integer>(AppManager.currentQuestionIds);
		// One wrong answer, the first question, which is why the first stored choice is the wrong
		// letter.
		Intent over = playRound(c, 1, "一轮答题结束");

		assertEquals(10, dao.countAnswered(ctx));
		assertEquals(9, dao.countCorrectAnswers(ctx));
		assertEquals(wrong(ids.get(0)), column(ids.get(0), "user_choose"));
		assertEquals(QuestionWheelOverActivity.class.getName(), over.getComponent().getClassName());
		QuestionWheelOverActivity result = Robolectric.buildActivity(QuestionWheelOverActivity.class, over).setup().get();
		// Nine rather than fourteen shows that the stale correctCount of 5 was cleared when the
		// round started.
		assertEquals("答对9道/共10道", text(result, R.id.wheel_over_score));
		// A round with a miss adds no heart and leaves the best score at 0.
		assertEquals(0, ((ViewGroup) result.findViewById(R.id.wheel_imageview)).getChildCount());
		assertEquals("您现在的称号是：无称号", text(result, R.id.wheel_layout_text1));
		assertEquals(0, highScores.getHighScore(ctx));
	}

	@Test
	public void perfectRoundAddsAHeartAndRaisesTheTitleThenRoundsRunOut() {
		ActivityController<QuestionMainActivity> home = Robolectric.buildActivity(QuestionMainActivity.class).setup();
		Intent start = click(home.get(), R.id.question_today_reply);
		Intent over = playRound(Robolectric.buildActivity(AnswerActivity.class, start).setup(), 0, "一轮答题结束");

		QuestionWheelOverActivity result = Robolectric.buildActivity(QuestionWheelOverActivity.class, over).setup().get();
		assertEquals("答对10道/共10道", text(result, R.id.wheel_over_score));
		assertEquals("答对了1组题，积累1颗心，并且获得了荣誉称号", text(result, R.id.wheel_layout_text1));
		assertEquals(1, ((ViewGroup) result.findViewById(R.id.wheel_imageview)).getChildCount());
		assertEquals("距离获得'好好妈妈'称号", text(result, R.id.wheel_layout_text2));
		assertEquals("只需再答对'1'组题", text(result, R.id.wheel_layout_text3));
		assertEquals(1, highScores.getHighScore(ctx));
		// A first perfect round of the day gives one heart both as today's score and as the best
		// score.
		assertEquals(1, ctx.getSharedPreferences("score", 0).getInt("todayScore", -1));

		// another round draws only questions not answered today
		Intent next = click(result, R.id.wheel_next_answer);
		// Asking for another round closes the result page and starts a fresh round of type "new".
		assertTrue(result.isFinishing());
		assertEquals("new", next.getStringExtra("type"));
		// Only create is run, since the round is drawn there and can be checked before any
		// answering.
		Robolectric.buildActivity(AnswerActivity.class, next).create();
		assertEquals(10, AppManager.currentQuestionIds.size());
		for (Integer id : AppManager.currentQuestionIds) {
			// An empty answerdate marks a question that has never been answered.
			assertEquals("", column(id, "answerdate"));
		}

		home.pause().resume();
		assertEquals(1, filledStars(home.get()));
		assertEquals(R.drawable.chenghao1, backgroundOf(home.get().findViewById(R.id.question_appellation)));

		// with every question answered today, the next round shows the code's toast and closes
		for (int id = 1; id <= 40; id++) {
			dao.saveAnswerDate(ctx, id, TODAY);
		}
		AnswerActivity empty = Robolectric.buildActivity(AnswerActivity.class, next).create().get();
		assertTrue(empty.isFinishing());
		assertEquals("您已经答过所有的题目,请清空答题后重新作答,您也可以选择答错题", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void roundScoreCountsTodayAndTitleStepsFollowTheBestScore() {
		// The result page reads the round from these statics: ten drawn ids and ten correct
		// answers make a perfect round.
		for (int id = 1; id <= 10; id++) {
			AppManager.currentQuestionIds.add(id);
		}
		// a second perfect round on the same day: today's two hearts beat the stored one
		ctx.getSharedPreferences("score", 0).edit().putInt("todayScore", 1).putString("saveDateStr", TODAY).commit();
		highScores.saveHighScore(ctx, 1);
		AppManager.highScore = 1;
		AppManager.correctCount = 10;
		QuestionWheelOverActivity result = Robolectric.buildActivity(QuestionWheelOverActivity.class).setup().get();
		// Worked: today's stored 1 plus this perfect round gives 2, which beats the stored best of
		// 1, so the best becomes 2 and two hearts are shown; correctCount is then cleared.
		assertEquals(2, highScores.getHighScore(ctx));
		assertEquals(2, ((ViewGroup) result.findViewById(R.id.wheel_imageview)).getChildCount());
		assertEquals("距离获得'最棒妈妈'称号", text(result, R.id.wheel_layout_text2));
		assertEquals(0, AppManager.correctCount);

		// a perfect round on a new day starts today's count again at one, below the best of two
		ctx.getSharedPreferences("score", 0).edit().putInt("todayScore", 3).putString("saveDateStr", "2000-01-01").commit();
		AppManager.correctCount = 10;
		result = Robolectric.buildActivity(QuestionWheelOverActivity.class).setup().get();
		// The stored date differs from today, so today's 3 is dropped and the count restarts at 1
		// with today's date; the best of 2 stays, and so does its title.
		assertEquals(1, ctx.getSharedPreferences("score", 0).getInt("todayScore", -1));
		assertEquals(TODAY, ctx.getSharedPreferences("score", 0).getString("saveDateStr", ""));
		assertEquals(2, highScores.getHighScore(ctx));
		assertEquals("您现在的称号是：好好妈妈", text(result, R.id.wheel_layout_text1));
	}

	@Test
	public void pickingSkipsOnlyQuestionsAnsweredToday() {
		// With nothing answered, a draw gives ten distinct ids.
		List<Integer> fresh = dao.pickRandomIds(ctx);
		assertEquals(10, new HashSet<Integer>(fresh).size());
		// Ids 1 to 35 are answered today and 36 on an older day, so the pool left is 36 to 40;
		// these five are fewer than ten and all of them are returned.
		for (int id = 1; id <= 36; id++) {
			dao.saveAnswerDate(ctx, id, id == 36 ? "2000-01-01" : TODAY);
		}
		assertEquals(new HashSet<Integer>(Arrays.asList(36, 37, 38, 39, 40)), new HashSet<Integer>(dao.pickRandomIds(ctx)));
	}

	@Test
	public void reworkRedoesOnlyWrongAnswers() {
		QuestionMainActivity home = Robolectric.buildActivity(QuestionMainActivity.class).setup().get();
		// With no answers at all, the rework button gives the cant_rework_null toast and starts
		// nothing; with only a right answer it gives cant_rework instead.
		assertNull(click(home, R.id.question_rework));
		assertEquals(ctx.getString(R.string.cant_rework_null), ShadowToast.getTextOfLatestToast());
		dao.saveUserChoice(1, ctx, correct(1));
		assertNull(click(home, R.id.question_rework));
		assertEquals(ctx.getString(R.string.cant_rework), ShadowToast.getTextOfLatestToast());

		dao.saveUserChoice(2, ctx, wrong(2));
		dao.saveUserChoice(3, ctx, wrong(3));
		Intent start = click(home, R.id.question_rework);
		assertEquals("rework", start.getStringExtra("type"));
		ActivityController<AnswerActivity> c = Robolectric.buildActivity(AnswerActivity.class, start).setup();
		// The rework round holds exactly the two questions answered wrongly; the right one, id 1,
		// is left out.
		assertEquals(new HashSet<Integer>(Arrays.asList(2, 3)), new HashSet<Integer>(AppManager.currentQuestionIds));
		Intent over = playRound(c, 1, "错题已经回答完毕");
		assertEquals(QuestionReworkOverActivity.class.getName(), over.getComponent().getClassName());
		QuestionReworkOverActivity result = Robolectric.buildActivity(QuestionReworkOverActivity.class, over).setup().get();
		// One of the two is missed again, so accuracy reads 1/2 and the rework_jinbu text is
		// shown.
		assertEquals("正确率1/2", text(result, R.id.rework_accuracy));
		assertEquals(ctx.getString(R.string.rework_jinbu), text(result, R.id.rework_content));

		// the next rework round holds only the one still wrong; missing it again says keep trying
		Intent again = click(result, R.id.rework_rework_btn);
		c = Robolectric.buildActivity(AnswerActivity.class, again).setup();
		assertEquals(1, AppManager.currentQuestionIds.size());
		result = Robolectric.buildActivity(QuestionReworkOverActivity.class, playRound(c, 1, "错题已经回答完毕")).setup().get();
		assertEquals("正确率0/1", text(result, R.id.rework_accuracy));
		assertEquals(ctx.getString(R.string.rework_nuli), text(result, R.id.rework_content));
		click(result, R.id.rework_return_btn);
		assertTrue(result.isFinishing());
	}

	@Test
	public void clearingRecordsZeroesAnswersTodayAndBestScore() {
		dao.saveUserChoice(1, ctx, wrong(1));
		dao.saveAnswerDate(ctx, 1, TODAY);
		highScores.saveHighScore(ctx, 3);
		ctx.getSharedPreferences("score", 0).edit().putInt("todayScore", 3).putString("saveDateStr", TODAY).commit();
		QuestionMainActivity home = Robolectric.buildActivity(QuestionMainActivity.class).setup().get();
		assertEquals(R.drawable.chenghao3, backgroundOf(home.findViewById(R.id.question_appellation)));

		click(home, R.id.question_clear_record);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(ctx.getString(R.string.question_clear_data), shadowOf(dialog).getMessage().toString());
		// The clearing runs only once the positive button is pressed; idling the looper lets any
		// work it posts finish before the checks.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0, dao.countAnswered(ctx));
		assertEquals(10, dao.pickRandomIds(ctx).size());
		assertEquals(0, highScores.getHighScore(ctx));
		// Clearing sets today's score to 0 in the preferences as well as the answers and the best
		// score, and the home screen falls back to no filled hearts and no title background.
		assertEquals(0, ctx.getSharedPreferences("score", 0).getInt("todayScore", -1));
		assertEquals(0, filledStars(home));
		assertEquals("无称号", text(home, R.id.question_appellation));
		assertNull(home.findViewById(R.id.question_appellation).getBackground());
		assertEquals("共回答  0  题", text(home, R.id.question_result_1));
	}

	@Test
	public void rulesPageOpensAndReturns() {
		QuestionMainActivity home = Robolectric.buildActivity(QuestionMainActivity.class).setup().get();
		Intent rules = click(home, R.id.regulation_btn);
		assertEquals(RegulationActivity.class.getName(), rules.getComponent().getClassName());
		RegulationActivity page = Robolectric.buildActivity(RegulationActivity.class, rules).setup().get();
		assertFalse(page.isFinishing());
		click(page, R.id.regulation_return_btn);
		assertTrue(page.isFinishing());
		// The title button closes the home screen itself.
		click(home, R.id.title_btn);
		assertTrue(home.isFinishing());
	}

	/**
	 * Answers every question of the round, the first {@code wrongs} of them wrongly, through the
	 * answer detail page, and returns the intent the round's last screen starts.
	 */
	private Intent playRound(ActivityController<AnswerActivity> c, int wrongs, String endToast) {
		// The round size is read from the statics that AnswerActivity filled when it was created,
		// so the loop follows its drawn order.
		AnswerActivity answer = c.get();
		int total = AppManager.currentQuestionIds.size();
		for (int i = 0; i < total; i++) {
			int id = AppManager.currentQuestionIds.get(i);
			assertEquals((i + 1) + "/" + total, text(answer, R.id.answer_num));
			String right = correct(id);
			String choice = i < wrongs ? wrong(id) : right;
			// Clicking an option stores the choice and today's date at once, as the two checks
			// below show, and returns the intent of the detail page.
			Intent detailIntent = click(answer, OPTIONS[choice.charAt(0) - 'a']);
			assertEquals(choice, column(id, "user_choose"));
			assertEquals(TODAY, column(id, "answerdate"));

			AnswerDetailActivity detail = Robolectric.buildActivity(AnswerDetailActivity.class, detailIntent).setup().get();
			if (i < wrongs) {
				assertEquals(ctx.getString(R.string.answer_error), text(detail, R.id.answer_result));
				assertEquals("正确答案为：", text(detail, R.id.answer_result_true_text));
				// On a miss, the detail page names the right answer as its capital letter followed
				// by ". ".
				assertTrue(text(detail, R.id.answer_result_true).startsWith(right.toUpperCase() + ". "));
			} else {
				assertEquals(ctx.getString(R.string.answer_ok), text(detail, R.id.answer_result));
			}
			assertTrue(text(detail, R.id.answer_desc).trim().length() > 10);
			click(detail, R.id.answer_next_btn);
			assertTrue(detail.isFinishing());
			// Pausing and resuming returns to the answer screen, which moves on to the next
			// question, as the counter check at the top of the loop shows.
			c.pause().resume();
			if (i == 0) {
				c.pause().resume();	// leaving the screen without answering keeps the question
			}
		}
		// After the last question, the answer screen closes itself with the end toast and starts
		// the results page returned here.
		assertTrue(answer.isFinishing());
		assertEquals(endToast, ShadowToast.getTextOfLatestToast());
		return shadowOf(answer).getNextStartedActivity();
	}

	/**
	 * The right letter as stored for the question.
	 */
	private String correct(int id) {
		return dao.loadQuestion(ctx, id).getAnswer();
	}

	private String wrong(int id) {
		// Any letter other than the right one: "a", or "b" when "a" is right.
		return correct(id).equals("a") ? "b" : "a";
	}

	private String column(int id, String name) {
		SQLiteDatabase db = new DatabaseHelper(ctx, (byte) 0).getReadableDatabase();
		// The column name is placed into the SQL text while the id is a bound argument; the cursor
		// is read after one move, so the id must exist.
		Cursor cur = db.rawQuery("select " + name + " from sh_question where id = ?", new String[] { String.valueOf(id) });
		cur.moveToNext();
		String value = cur.getString(0);
		cur.close();
		// A new helper and database are opened and closed on each call, so nothing stays open
		// between reads.
		db.close();
		return value;
	}

	private static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Null when the click starts no screen, which the rework checks rely on.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int backgroundOf(View view) {
		// The resource id the shadow reports the drawable was made from; a view without a
		// background would fail here, so the cleared title is checked through getBackground
		// directly.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private static int filledStars(QuestionMainActivity home) {
		ViewGroup rows = (ViewGroup) home.findViewById(R.id.question_image_layout);
		int filled = 0;
		for (int r = 0; r < rows.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) rows.getChildAt(r);
			for (int i = 0; i < row.getChildCount(); i++) {
				// Only hearts drawn with question_star_down count as filled, across every row of
				// the heart area.
				if (backgroundOf(row.getChildAt(i)) == R.drawable.question_star_down) {
					filled++;
				}
			}
		}
		return filled;
	}
}
