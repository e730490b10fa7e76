/*
 * Formats numbers as fixed-point text and fits strings to a width, with the alignment chosen by
 * the private codes RIGHT 0, WIDTH 1 and LEFT 2.
 */
package utils;

/**
 * 文本工具类
 */
public class ReviewParser
{
	public static String getLengthString(String argStr, int argStrLen, int argFunction)
	{
		String str = argStr;
		int len = str.length();
		int strLen = argStrLen;
		int i;

		// 对于旧长度传输的数据进行处理
		if (len > strLen)
		{
			len = strLen;
			str = str.substring(0, len);
		}

		switch (argFunction)
		{
			// 靠右对齐
			case RIGHT:
				StringBuffer stringbuf = null;
				// Pads on the left to exactly argStrLen: "12.5" at width 8 becomes four spaces
				// followed by "12.5".
				i = strLen - len;
				if (i > 0)
				{
					stringbuf = new StringBuffer();
					// 添加对齐补充资源
					for (int k=0; k<i; k++)
					  stringbuf.append(" ");

					stringbuf.append(str);
					str = stringbuf.toString();
					stringbuf = null;
				}
			break;

			// 向下取整对齐
			case LEFT:

			// 向上取整对齐
			case WIDTH:
				stringbuf = null;
				// argFunction divides the gap plus one, so for "12.5" at width 8 WIDTH appends 5
				// spaces and LEFT appends 2.
				i = (strLen - len + 1) / argFunction;
				if (i > 0)
				{
					stringbuf = new StringBuffer();
					stringbuf.append(str);

					for (int k=0; k<i; k++)
					  stringbuf.append(" ");

					str = stringbuf.toString();
					stringbuf = null;
				}
			break;

			// 类型不匹配
			default:
				// Any other code returns the literal "ALIGN" instead of the value.
				str = new String("ALIGN");
			break;
		}

		return str;
	}

	/**
	 * 得到指定长度的数字的表达
	 * @param argValue double
	 * @param argShowLen int
	 * @param argDotlen int
	 * @param argFunction int
	 * @return String
	 */
	public static String getDecimalString(double argValue, int argShowLen,
                                             int argDotlen, int argFunction)
	{
		double f = argValue;
		int dn;
		dn = argDotlen;
		int i;
		long k;
		float f1 = 1.0f;
		String str, s;
		if (dn < 0)
			dn = 0;
		// 得到小数点的位数
		switch (dn)
		{
			case 0:
			break;

			case 1:
                f1 = 10;
			break;

			case 2:
                f1 = 100;
			break;

			case 3:
                f1 = 1000;
			break;

			default:
				for (int j = 0; j < dn; j++)
                   f1 *= 10;
			break;
		}
		// 得到根据小数点的位数忽略后面的数值的数值，前提是得到尽量准确的值
		if (f >= 0.0)
        k = (long) (f * f1 + 0.5);
		else
        k = (long) (f * f1 - 0.5);

		// 数字改变为字符串类型
		s = String.valueOf(k);
		// 计算该字符串的长度
        int len = s.length();

		// k holds the value scaled by 10^dn and rounded half away from zero, and the point is put
		// back dn digits from the right: 3.14159 with 2 places gives k = 314 and "3.14".
		StringBuffer stringbuf = null;
		if (f >= 0.0)
		{
			// 真分数
			if (len <= dn)
			{
				// Values below one get leading zeros, so k = 5 with 2 places becomes "0.05".
				stringbuf = new StringBuffer();
				// add 0
				for (i = 0; i < dn - len; i++)
                  stringbuf.append("0");
                stringbuf.append(s);
				str = new String("0."+stringbuf.toString());
				stringbuf = null;
			}
			else
			{
				str = s.substring(0, len - dn)
                + "."
                + s.substring(len - dn);
			}
		}
		else
		{
			// 负数
            if (len <= dn + 1)
			{
				// s starts with the minus sign, which is why the test uses dn + 1 and the sign is
				// cut off here; -0.05 with 2 places gives k = -5 and "-0.05".
				str = s.substring(1);
				stringbuf = new StringBuffer();
				// add 0
				for (i = 0; i < dn - len + 1; i++)
                  stringbuf.append("0");
                stringbuf.append(str);
				str = new String("-0."+stringbuf.toString());
				stringbuf = null;
			}
			else
			{
				str = s.substring(0, len - dn)
                + "."
                + s.substring(len - dn);
			}
		}
        // 根据规定的函数值来决定以何种文本样式输出
		return getLengthString(str, argShowLen, argFunction);
	}

	// 对齐方式
	private static final int LEFT = 2;
	private static final int WIDTH = 1;
	private static final int RIGHT = 0;
}
