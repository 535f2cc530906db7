/*
 * Computes one round's points from a contract code, the tricks taken and the doubled, redoubled
 * and vulnerable flags. pointsForRound splits the code into level and kind. totalPoints then
 * either adds kind points, overtrick points, flat bonuses and limitFor when the needed tricks are
 * taken, or negates rankPoints for the shortfall.
 */
package com.evnovo.g.common.scoring;

public class ScoreRules
{
	public static final int KIND_0 = 0;
	public static final int KIND_1 = 1;
	public static final int KIND_2 = 2;
	public static final int KIND_3 = 3;
	public static final int KIND_4 = 4;
	

	public static final int BASE_20 = 20;
	public static final int BASE_20_ALT = BASE_20;
	public static final int BASE_30 = 30;
	public static final int BASE_30_ALT = BASE_30;
	public static final int BASE_30_ALT2 = BASE_30;
	public static final int BASE_40 = 40;
	public static final int BASE_50 = 50;
	public static final int BASE_100 = 100;
	public static final int BASE_50_ALT = BASE_50;
	public static final int BASE_300 = 300;
	public static final int BASE_500 = 500;
	public static final int BASE_500_ALT = BASE_500;
	public static final int BASE_750 = 750;
	public static final int BASE_1000 = 1000;
	public static final int BASE_1500 = 1500;

	private static int remainderBy5(int code) {
		return code % 5;
	}

	private static int quotientBy5(int code) {
		return code / 5;
	}

	/**
	 * Gives level times 20 for kinds 0 and 1, level times 30 for kinds 2 and 3, and 10 more per
	 * multiplier for kind 4, so level 3 undoubled gives 90+40-30=100; any other kind gives 0.
	 * Redoubled sets the multiplier to 4 even when double_game is false.
	 */
	private int kindPoints(int kind, int level, boolean double_game, boolean redoubled)
	{
		int multiply=1;
		if(double_game)
		{
			multiply=2;
		}
		if(redoubled)
		{
			multiply=4;
		}
			
		int partial=0;
				
		switch(kind)
		{
			case KIND_0:
			case KIND_1:
				partial=level*BASE_20*multiply;
			break;
			case KIND_2:
			case KIND_3:	
				partial=level*BASE_30*multiply;
			break;
			case KIND_4:
				partial=level*BASE_30*multiply+BASE_40*multiply-BASE_30*multiply;
			break;	

		}
		
		return partial;
	}
	
	/**
	 * When doubled or redoubled, each extra trick pays 100 if vulnerable or 50 if not, times the
	 * multiplier, whatever the kind, so one doubled vulnerable trick gives 200. Undoubled, each
	 * extra trick pays 20 or 30 by kind.
	 */
	private int scorePoints(int kind, int rest, boolean double_game, boolean redoubled, boolean vulnerable)
	{
		int multiply=1;
		if(double_game)
		{
			multiply=2;
		}
		if(redoubled)
		{
			multiply=4;
		}
		
		int partial=0;
		
		if(multiply>1)
		{
			if(vulnerable)
			{
				partial=rest*BASE_100*multiply;
			}
			else
			{
				partial=rest*BASE_50*multiply;
			}
		}
		else
		{
			if(kind==KIND_0||kind==KIND_1)
				partial=rest*BASE_20;
			if(kind==KIND_2||kind==KIND_3||kind==KIND_4)
				partial=rest*BASE_30;
		}
		
		return partial;
	}
	
	
	/**
	 * Returns a positive penalty for rest missing tricks, which totalPoints negates. Vulnerable:
	 * 100 each undoubled; doubled or redoubled, 100 for the first and 150 for each further trick,
	 * times the multiplier, so 3 doubled gives 200+600=800. Not vulnerable: 50 each undoubled; doubled, the tricks stack 100, 200, 200,
	 * then 300 each, so 4 doubled gives 800.
	 */
	public int rankPoints(int rest, boolean double_game, boolean redoubled, boolean vulnerable)
	{
		int partial=0;
		
		int multiply=1;
		if(double_game)
		{
			multiply=2;
		}
		if(redoubled)
		{
			multiply=4;
		}
		
		if(vulnerable)
		{
			if(multiply==1)
			{
				partial=rest*BASE_100;
			}
			else if(rest>=1)
			{
				partial=BASE_100*multiply+(rest-1)*150*multiply;
			}
		}
		else
		{
			if(multiply==1)
			{
				partial=rest*BASE_50;
			}
			else
			{
				int r1=0;
				int r2=0;
				int r3=0;
				int r4=0;
				
				if(rest>=1)
				{
					r1=BASE_50*multiply;
				}
				if(rest>=2)
				{
					r2=r1*2;
				}
				if(rest>=3)
				{
					r3=r1*2;
				}
				if(rest>=4)
				{
					r4=(rest-3)*r1*3;
				}
				
				partial=r1+r2+r3+r4;
			}
		}
		
		return partial;
	}
	
	/**
	 * Returns 500 if vulnerable or 300 if not once the level reaches 5 for kinds 0 and 1, 4 for
	 * kinds 2 and 3, or 3 for kind 4, or once the doubled or redoubled trick points reach 100;
	 * every other case gets 50.
	 */
	public int limitFor(int level, int kind, boolean double_game, boolean redoubled, boolean vulnerable)
	{
		int partial=0;

		int v = vulnerable?BASE_500:BASE_300;
		
		
		if(kind==KIND_0 || kind==KIND_1)
		{
			if(level>=5)
			{
				partial=v;
			}
		}
		else if(kind==KIND_2 || kind==KIND_3)
		{
			if(level>=4)
			{
				partial=v;
			}
		}
		else if(kind==KIND_4)
		{
			if(level>=3)
			{
				partial=v;
			}
		}

		if(kindPoints(kind, level, double_game, redoubled)>=BASE_100)
		{
			partial=v;
		}

		if(partial==0)
		{
			partial=BASE_50;
		}
		
		return partial;
	}

	/**
	 * Kind is the code modulo 5 and level is the code divided by 5, plus one: code 17 is kind 2 at
	 * level 4.
	 */
	public int pointsForRound(int code, int taken, boolean double_game, boolean redoubled, boolean vulnerable)
	{
		int kind = remainderBy5(code);
		int level = quotientBy5(code)+1;
		return totalPoints(level, kind, taken, double_game, redoubled, vulnerable);
	}
	
	public int totalPoints(int level, int kind, int taken, boolean double_game, boolean redoubled, boolean vulnerable)
	{
		int partial = 0;
		
		// Level plus 6 tricks are needed; rest is the surplus, or the negative shortfall, and pass
		// includes making exactly.
		int rest=taken-(level+6);
		boolean pass=rest>=0;
		
		if(pass)
		{
			int calc_kind = kindPoints(kind, level, double_game, redoubled);
			int calc_scor = scorePoints(kind, rest, double_game, redoubled, vulnerable);

			if(redoubled)
			{
				partial+=50*2;
			}
			else if(double_game)
			{
				partial+=50;
			}

			if(level==7&&!vulnerable)
			{
				partial+=BASE_1000;
			}

			if(level==7&&vulnerable)
			{
				partial+=BASE_1500;
			}

			if(level==6&&!vulnerable)
			{
				partial+=BASE_500_ALT;
			}

			if(level==6&&vulnerable)
			{
				partial+=BASE_750;
			}

			partial+=calc_kind;
			partial+=calc_scor;
			partial+=limitFor(level, kind, double_game, redoubled, vulnerable);
		}
		else
		{
			partial=-rankPoints(-rest, double_game, redoubled, vulnerable);
		}
				
		return partial;
	}


}
