package com.sohu.yundian.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class DecimalUtil {
	
	public static String formatToOneDecimal(final double double_value) {
	    String total = String.valueOf(double_value); 
		if(total.indexOf("E") > 0) {
			// An exponent form such as 1.0E7 is written out in plain digits first, so the cut below
			// keeps the whole number.
			total = new BigDecimal(total).setScale(1, RoundingMode.DOWN).toPlainString();
		}
		if(total.length() > 4) {
			int index  = total.indexOf(".");
			// This keeps one digit after the point by truncating, not rounding: 3.14159 gives
			// "3.1".
			total = total.substring(0, index+2);
		}	
		return total;
	}
}
