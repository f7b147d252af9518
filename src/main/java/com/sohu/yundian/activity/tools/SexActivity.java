/*
 * Holds a month-by-age table of the characters 男 and 女 and wires a calculate button to
 * SexCalcListener. onCreate fills genderTable cell by cell, then finds the age and month inputs
 * and the result text and image views, and attaches the listener last. The table, the inputs and
 * the result views are all fields, and the listener is built with this activity; nothing in this
 * class reads the table itself.
 */
package com.sohu.yundian.activity.tools;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.leiti.yunqi.R;
import com.sohu.yundian.activity.BaseActivity;

/**
 * Extends BaseActivity and calls registerActivity in onCreate, as the other tool screens do.
 */
public class SexActivity extends BaseActivity {
	/**
	 * Age and month input fields. This class only finds them and never reads their text.
	 */
	EditText monthEdit;
	EditText ageEdit;
	/**
	 * Result views, one text and one image. onCreate finds them but sets nothing on them.
	 */
	TextView overInfoView;
	ImageView overImageView;
	/**
	 * Field initializer, so this alias is non-null before onCreate runs.
	 */
	Context context = this;
	/**
	 * Sized 13 by 46 so a month from 1 to 12 and an age from 18 to 45 index it directly with no
	 * offset; row 1, column 18 is month 1 at age 18, and column 45 is the last index. Row 0 and
	 * columns 0 through 17 are never assigned and stay null, as does every cell until onCreate
	 * runs. The table is per instance and is filled again on every onCreate.
	 */
	public String[][] genderTable = new String[13][46];

	static {
		String[] ages = {"18岁", "19岁", "20岁", "21岁", "22岁", "23岁", "24岁", "25岁",
				"26岁", "27岁", "28岁", "29岁", "30岁", "31岁", "32岁", "33岁",
				"34岁", "35岁", "36岁", "37岁", "38岁", "39岁", "40岁", "41岁",
				"42岁", "43岁", "44岁", "45岁"};
		String[] months = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月",
				"9月", "10月", "11月", "12月"};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Superclass setup and the layout come first, so the findViewById calls below search the
		// sex layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sex);
		registerActivity(this);
		
		// Month 1 has 28 cells, one for each age from 18 to 45. The values do not simply
		// alternate: ages 23 and 24 are both 男, and ages 30 to 32 are 男 in a row.
		genderTable[1][18] ="女";
		genderTable[1][19] ="男";
		genderTable[1][20] ="女";
		genderTable[1][21] ="男";		
		genderTable[1][22] ="女";
		genderTable[1][23] ="男";
		genderTable[1][24] ="男";
		genderTable[1][25] ="女";
		genderTable[1][26] ="男";
		genderTable[1][27] ="女";
		genderTable[1][28] ="男";
		genderTable[1][29] ="女";
		genderTable[1][30] ="男";
		genderTable[1][31] ="男";
		genderTable[1][32] ="男";
		genderTable[1][33] ="女";
		genderTable[1][34] ="男";
		genderTable[1][35] ="男";
		genderTable[1][36] ="女";
		genderTable[1][37] ="男";
		genderTable[1][38] ="女";
		genderTable[1][39] ="男";
		genderTable[1][40] ="女";
		genderTable[1][41] ="男";
		genderTable[1][42] ="女";
		genderTable[1][43] ="男";
		genderTable[1][44] ="男";
		genderTable[1][45] ="女";

		// Month 2 uses the same columns: ages 22 and 23 both give 男, as do ages 44 and 45, while
		// age 19 gives 女.
		genderTable[2][18] ="男";
		genderTable[2][19] ="女";
		genderTable[2][20] ="男";
		genderTable[2][21] ="女";		
		genderTable[2][22] ="男";
		genderTable[2][23] ="男";
		genderTable[2][24] ="女";
		genderTable[2][25] ="男";
		genderTable[2][26] ="女";
		genderTable[2][27] ="男";
		genderTable[2][28] ="女";
		genderTable[2][29] ="男";
		genderTable[2][30] ="女";
		genderTable[2][31] ="女";
		genderTable[2][32] ="女";
		genderTable[2][33] ="男";
		genderTable[2][34] ="女";
		genderTable[2][35] ="男";
		genderTable[2][36] ="男";
		genderTable[2][37] ="女";
		genderTable[2][38] ="男";
		genderTable[2][39] ="女";
		genderTable[2][40] ="男";
		genderTable[2][41] ="女";
		genderTable[2][42] ="男";
		genderTable[2][43] ="女";
		genderTable[2][44] ="男";
		genderTable[2][45] ="男";
		
		// Month 3: ages 20 and 21 give 女, and ages 24 through 26 give 男.
		genderTable[3][18] ="女";
		genderTable[3][19] ="男";
		genderTable[3][20] ="女";
		genderTable[3][21] ="女";		
		genderTable[3][22] ="男";
		genderTable[3][23] ="女";
		genderTable[3][24] ="男";
		genderTable[3][25] ="男";
		genderTable[3][26] ="男";
		genderTable[3][27] ="女";
		genderTable[3][28] ="男";
		genderTable[3][29] ="女";
		genderTable[3][30] ="女";
		genderTable[3][31] ="男";
		genderTable[3][32] ="男";
		genderTable[3][33] ="女";
		genderTable[3][34] ="男";
		genderTable[3][35] ="女";
		genderTable[3][36] ="男";
		genderTable[3][37] ="男";
		genderTable[3][38] ="女";
		genderTable[3][39] ="男";
		genderTable[3][40] ="女";
		genderTable[3][41] ="男";
		genderTable[3][42] ="女";
		genderTable[3][43] ="男";
		genderTable[3][44] ="女";
		genderTable[3][45] ="男";
		
		// Month 4: ages 21 and 22 give 女, and ages 38 through 40 give 男.
		genderTable[4][18] ="男";
		genderTable[4][19] ="女";
		genderTable[4][20] ="男";
		genderTable[4][21] ="女";		
		genderTable[4][22] ="女";
		genderTable[4][23] ="男";
		genderTable[4][24] ="男";
		genderTable[4][25] ="女";
		genderTable[4][26] ="女";
		genderTable[4][27] ="男";
		genderTable[4][28] ="女";
		genderTable[4][29] ="女";
		genderTable[4][30] ="女";
		genderTable[4][31] ="女";
		genderTable[4][32] ="女";
		genderTable[4][33] ="男";
		genderTable[4][34] ="女";
		genderTable[4][35] ="男";
		genderTable[4][36] ="女";
		genderTable[4][37] ="男";
		genderTable[4][38] ="男";
		genderTable[4][39] ="男";
		genderTable[4][40] ="男";
		genderTable[4][41] ="女";
		genderTable[4][42] ="男";
		genderTable[4][43] ="女";
		genderTable[4][44] ="男";
		genderTable[4][45] ="女";
		
		// Month 5: ages 24 through 28 all give 女, then age 29 gives 男.
		genderTable[5][18] ="男";
		genderTable[5][19] ="女";
		genderTable[5][20] ="男";
		genderTable[5][21] ="女";		
		genderTable[5][22] ="男";
		genderTable[5][23] ="男";
		genderTable[5][24] ="女";
		genderTable[5][25] ="女";
		genderTable[5][26] ="女";
		genderTable[5][27] ="女";
		genderTable[5][28] ="女";
		genderTable[5][29] ="男";
		genderTable[5][30] ="女";
		genderTable[5][31] ="女";
		genderTable[5][32] ="女";
		genderTable[5][33] ="女";
		genderTable[5][34] ="女";
		genderTable[5][35] ="女";
		genderTable[5][36] ="男";
		genderTable[5][37] ="女";
		genderTable[5][38] ="男";
		genderTable[5][39] ="男";
		genderTable[5][40] ="女";
		genderTable[5][41] ="男";
		genderTable[5][42] ="女";
		genderTable[5][43] ="男";
		genderTable[5][44] ="男";
		genderTable[5][45] ="女";
		
		// Month 6: ages 18 to 20 give 男, and ages 30 to 36 all give 女.
		genderTable[6][18] ="男";
		genderTable[6][19] ="男";
		genderTable[6][20] ="男";
		genderTable[6][21] ="女";		
		genderTable[6][22] ="女";
		genderTable[6][23] ="女";
		genderTable[6][24] ="男";
		genderTable[6][25] ="男";
		genderTable[6][26] ="男";
		genderTable[6][27] ="女";
		genderTable[6][28] ="女";
		genderTable[6][29] ="男";
		genderTable[6][30] ="女";
		genderTable[6][31] ="女";
		genderTable[6][32] ="女";
		genderTable[6][33] ="女";
		genderTable[6][34] ="女";
		genderTable[6][35] ="女";
		genderTable[6][36] ="女";
		genderTable[6][37] ="男";
		genderTable[6][38] ="女";
		genderTable[6][39] ="女";
		genderTable[6][40] ="男";
		genderTable[6][41] ="女";
		genderTable[6][42] ="男";
		genderTable[6][43] ="女";
		genderTable[6][44] ="男";
		genderTable[6][45] ="女";

		// Month 7: the longest run of 女 in this row covers ages 30 to 37.
		genderTable[7][18] ="男";
		genderTable[7][19] ="男";
		genderTable[7][20] ="男";
		genderTable[7][21] ="女";		
		genderTable[7][22] ="女";
		genderTable[7][23] ="男";
		genderTable[7][24] ="男";
		genderTable[7][25] ="女";
		genderTable[7][26] ="女";
		genderTable[7][27] ="男";
		genderTable[7][28] ="男";
		genderTable[7][29] ="男";
		genderTable[7][30] ="女";
		genderTable[7][31] ="女";
		genderTable[7][32] ="女";
		genderTable[7][33] ="女";
		genderTable[7][34] ="女";
		genderTable[7][35] ="女";
		genderTable[7][36] ="女";
		genderTable[7][37] ="女";
		genderTable[7][38] ="男";
		genderTable[7][39] ="女";
		genderTable[7][40] ="男";
		genderTable[7][41] ="男";
		genderTable[7][42] ="女";
		genderTable[7][43] ="男";
		genderTable[7][44] ="女";
		genderTable[7][45] ="男";
		
		// Month 8: ages 25 through 29 all give 男.
		genderTable[8][18] ="男";
		genderTable[8][19] ="男";
		genderTable[8][20] ="男";
		genderTable[8][21] ="女";		
		genderTable[8][22] ="男";
		genderTable[8][23] ="女";
		genderTable[8][24] ="女";
		genderTable[8][25] ="男";
		genderTable[8][26] ="男";
		genderTable[8][27] ="男";
		genderTable[8][28] ="男";
		genderTable[8][29] ="男";
		genderTable[8][30] ="女";
		genderTable[8][31] ="女";
		genderTable[8][32] ="女";
		genderTable[8][33] ="男";
		genderTable[8][34] ="女";
		genderTable[8][35] ="男";
		genderTable[8][36] ="女";
		genderTable[8][37] ="男";
		genderTable[8][38] ="女";
		genderTable[8][39] ="男";
		genderTable[8][40] ="女";
		genderTable[8][41] ="男";
		genderTable[8][42] ="男";
		genderTable[8][43] ="女";
		genderTable[8][44] ="男";
		genderTable[8][45] ="女";

		// Month 9: ages 30 through 35 all give 女.
		genderTable[9][18] ="男";
		genderTable[9][19] ="男";
		genderTable[9][20] ="男";
		genderTable[9][21] ="女";		
		genderTable[9][22] ="女";
		genderTable[9][23] ="男";
		genderTable[9][24] ="女";
		genderTable[9][25] ="男";
		genderTable[9][26] ="女";
		genderTable[9][27] ="男";
		genderTable[9][28] ="男";
		genderTable[9][29] ="男";
		genderTable[9][30] ="女";
		genderTable[9][31] ="女";
		genderTable[9][32] ="女";
		genderTable[9][33] ="女";
		genderTable[9][34] ="女";
		genderTable[9][35] ="女";
		genderTable[9][36] ="男";
		genderTable[9][37] ="女";
		genderTable[9][38] ="男";
		genderTable[9][39] ="女";
		genderTable[9][40] ="男";
		genderTable[9][41] ="女";
		genderTable[9][42] ="男";
		genderTable[9][43] ="男";
		genderTable[9][44] ="女";
		genderTable[9][45] ="男";

		// Month 10: ages 29 through 35 give 女, and ages 36 and 37 give 男.
		genderTable[10][18] ="男";
		genderTable[10][19] ="男";
		genderTable[10][20] ="女";
		genderTable[10][21] ="女";		
		genderTable[10][22] ="女";
		genderTable[10][23] ="男";
		genderTable[10][24] ="女";
		genderTable[10][25] ="男";
		genderTable[10][26] ="女";
		genderTable[10][27] ="男";
		genderTable[10][28] ="男";
		genderTable[10][29] ="女";
		genderTable[10][30] ="女";
		genderTable[10][31] ="女";
		genderTable[10][32] ="女";
		genderTable[10][33] ="女";
		genderTable[10][34] ="女";
		genderTable[10][35] ="女";
		genderTable[10][36] ="男";
		genderTable[10][37] ="男";
		genderTable[10][38] ="女";
		genderTable[10][39] ="男";
		genderTable[10][40] ="女";
		genderTable[10][41] ="男";
		genderTable[10][42] ="女";
		genderTable[10][43] ="男";
		genderTable[10][44] ="男";
		genderTable[10][45] ="女";
		
		// Month 11: ages 26 through 29 give 女, and ages 34 through 36 give 男.
		genderTable[11][18] ="男";
		genderTable[11][19] ="女";
		genderTable[11][20] ="男";
		genderTable[11][21] ="女";		
		genderTable[11][22] ="女";
		genderTable[11][23] ="男";
		genderTable[11][24] ="女";
		genderTable[11][25] ="男";
		genderTable[11][26] ="女";
		genderTable[11][27] ="女";
		genderTable[11][28] ="女";
		genderTable[11][29] ="女";
		genderTable[11][30] ="男";
		genderTable[11][31] ="女";
		genderTable[11][32] ="女";
		genderTable[11][33] ="女";
		genderTable[11][34] ="男";
		genderTable[11][35] ="男";
		genderTable[11][36] ="男";
		genderTable[11][37] ="女";
		genderTable[11][38] ="男";
		genderTable[11][39] ="女";
		genderTable[11][40] ="男";
		genderTable[11][41] ="女";
		genderTable[11][42] ="男";
		genderTable[11][43] ="男";
		genderTable[11][44] ="女";
		genderTable[11][45] ="男";

		// Month 12 is the last filled row. Ages 30 through 37 give 男 and ages 38 through 40 give
		// 女, so row 12 at age 33 returns 男.
		genderTable[12][18] ="男";
		genderTable[12][19] ="女";
		genderTable[12][20] ="男";
		genderTable[12][21] ="女";		
		genderTable[12][22] ="女";
		genderTable[12][23] ="女";
		genderTable[12][24] ="女";
		genderTable[12][25] ="男";
		genderTable[12][26] ="女";
		genderTable[12][27] ="男";
		genderTable[12][28] ="女";
		genderTable[12][29] ="女";
		genderTable[12][30] ="男";
		genderTable[12][31] ="男";
		genderTable[12][32] ="男";
		genderTable[12][33] ="男";
		genderTable[12][34] ="男";
		genderTable[12][35] ="男";
		genderTable[12][36] ="男";
		genderTable[12][37] ="男";
		genderTable[12][38] ="女";
		genderTable[12][39] ="女";
		genderTable[12][40] ="女";
		genderTable[12][41] ="男";
		genderTable[12][42] ="女";
		genderTable[12][43] ="男";
		genderTable[12][44] ="女";
		genderTable[12][45] ="男";
		// The views are found only after every cell has been set.
		ageEdit = (EditText)findViewById(R.id.age);
		monthEdit = (EditText)findViewById(R.id.month);
		overInfoView = (TextView)findViewById(R.id.sex_over_info);
		overImageView = (ImageView)findViewById(R.id.sex_over);
		// The button is wired last, so by the time it can be clicked every cell from row 1 to 12
		// and column 18 to 45 holds a value.
		Button btn = (Button)findViewById(R.id.sex_go);
		btn.setOnClickListener(new SexCalcListener(this));
		
	}
	

	@Override
	protected void onDestroy() {
		// Only delegates; the table and views are not cleared here.
		super.onDestroy();
	}

}
