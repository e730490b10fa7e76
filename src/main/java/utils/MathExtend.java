/*
 * Two static Lagrange interpolators over tabulated nodes argX/argY, with argX in ascending order:
 * aalgrg uses up to eight nodes around the reference value, and aclgrg uses three.
 */
package utils;

/**
 * Title:        数学扩展类
 */

public class MathExtend
{


    /**
     *  一元函数的插值
     * @param argX X轴的坐标
     * @param argY Y轴的坐标
     * @param argNumber 节点
     * @param argVaule 参照值
     * @return double
     */
    public static double aalgrg(double argX[], double argY[],
                              int argNumber, double argVaule)
    {
        int i, j, k, m;
        double s;
        double z =0.0;

        // With fewer than three nodes, none gives 0, one gives argY[0], and two give the straight
        // line through both, extrapolated outside them.
        if (argNumber < 1)
            return z;
        if (argNumber == 1)
        {
            z = argY[0];
            return z;
        }
        if (argNumber == 2)
        {
            z = (argY[0] * (argVaule - argX[1]) - argY[1] * (argVaule - argX[0])) /
                (argX[0] - argX[1]);
            return z;
        }
        // Finds the first node not below argVaule, then keeps at most four nodes before it and
        // three after it: with 10 nodes and argVaule between argX[4] and argX[5], i is 5 and nodes
        // 1..8 are used.
        for (i = 0; i < argNumber && argX[i] < argVaule; i++)
            ;
        k = i - 4;
        if (k < 0)
            k = 0;
        m = i + 3;
        if (m > argNumber - 1)
            m = argNumber - 1;
        for (i = k; i <= m; i++)
        {
            s = 1.0;
            for (j = k; j <= m; j++)
                if (j != i)
                    s = s * (argVaule - argX[j]) / (argX[i] - argX[j]);
            z = z + s * argY[i];
        }
        return z;
    }

	/**
	 *  一元函数的插值
	 * @param argX X轴的坐标
	 * @param argY Y轴的坐标
	 * @param argNumber 节点
	 * @param argVaule 参照值
	 * @return double
	 */
	public static double aclgrg(double argX[],
			double argY[],
			int argNumber,
			double argVaule)
	{
/*
     函数功能: 一元函数插值

     函数入口: X -------横坐标节点
               Y -------纵坐标节点
               N -------节点个数
               T -------参照点

     出口参数：返回插值结果

     功能注释: 若参照点T<=X[1]或T>=X[N-2]则采用端点处的三点插值，否则采用T附近的
               四点插值.两个节点时采用线性插值，一个节点时返回节点值，无节点时返回零值.
*/
		double z =0.0;
		if (argNumber < 1)
			return z;
		if (argNumber == 1)
		{
			z = argY[0];
			return z;
		}
		if (argNumber == 2)
		{
			z = (argY[0] * (argVaule - argX[1]) - argY[1] * (argVaule - argX[0])) /
			(argX[0] - argX[1]);
			return z;
		}

		int I1,I2;
		if(argVaule <= argX[1])
		{
			I1	= 0;
			I2	= 2;
		}
		else if(argVaule >= argX[argNumber-2])
		{
			I1	= argNumber-3;
			I2	= argNumber-1;
		}
		else
		{
			// 二分查找参照点所在的区间
			int I=1,J=argNumber,II;
			// Binary search on 1-based bounds until J = I + 1 with argX[I-1] <= argVaule <
			// argX[J-1]; for x = 0..4 and 2.3 it ends with I = 3, J = 4.
			do
			{
				II	= J-I;
				if(II != 1)
				{
					II	= (I+J)/2;
					if(argVaule < argX[II-1])
						J	= II;
					else
						I	= II;
				}
			}
			while (II != 1);

			I1	= I-1;
			I2	= J-1;
			// Adds a third node on the side nearer argVaule, so for 2.3 nodes 2 and 3 become 1..3.
			// Indices stay inside the array because this branch has argVaule between argX[1] and
			// argX[argNumber-2].
			if(Math.abs(argVaule-argX[I1]) < Math.abs(argVaule-argX[I2]))
				I1	--;
			else
				I2	++;
		}

		double s;
		for (int i = I1; i <= I2; i++)
        {
			s = 1.0;
			for (int j = I1; j <= I2; j++)
				if (j != i)
					s = s * (argVaule - argX[j]) / (argX[i] - argX[j]);
			z = z + s * argY[i];
        }
		return z;

	}

}
