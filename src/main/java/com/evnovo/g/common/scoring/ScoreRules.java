/*
 * Computes one round's points from a contract code, the tricks taken and the doubled, redoubled
 * and vulnerable flags. pointsForContract splits the code into level and strain. totalPoints then
 * either adds trick points, overtrick points, flat bonuses and gameBonus when the needed tricks are
 * taken, or negates undertrickPenalty for the shortfall.
 */
package com.evnovo.g.common.scoring;

public class ScoreRules
{
	public static final int CLUBS = 0;
	public static final int DIAMONDS = 1;
	public static final int HEARTS = 2;
	public static final int SPADES = 3;
	public static final int NO_TRUMP = 4;
	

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
	 * Gives level times 20 for strains 0 and 1, level times 30 for strains 2 and 3, and 10 more per
	 * multiplier for strain 4, so level 3 undoubled gives 90+40-30=100; any other strain gives 0.
	 * Redoubled sets the multiplier to 4 even when double_game is false.
	 */
	private int trickPoints(int strain, int level, boolean double_game, boolean redoubled)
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
				
		switch(strain)
		{
			case CLUBS:
			case DIAMONDS:
				partial=level*BASE_20*multiply;
			break;
			case HEARTS:
			case SPADES:	
				partial=level*BASE_30*multiply;
			break;
			case NO_TRUMP:
				partial=level*BASE_30*multiply+BASE_40*multiply-BASE_30*multiply;
			break;	

		}
		
		return partial;
	}
	
	/**
	 * When doubled or redoubled, each extra trick pays 100 if vulnerable or 50 if not, times the
	 * multiplier, whatever the strain, so one doubled vulnerable trick gives 200. Undoubled, each
	 * extra trick pays 20 or 30 by strain.
	 */
	private int overtrickPoints(int strain, int rest, boolean double_game, boolean redoubled, boolean vulnerable)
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
			if(strain==CLUBS||strain==DIAMONDS)
				partial=rest*BASE_20;
			if(strain==HEARTS||strain==SPADES||strain==NO_TRUMP)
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
	public int undertrickPenalty(int rest, boolean double_game, boolean redoubled, boolean vulnerable)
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
	 * Returns 500 if vulnerable or 300 if not once the level reaches 5 for strains 0 and 1, 4 for
	 * strains 2 and 3, or 3 for strain 4, or once the doubled or redoubled trick points reach 100;
	 * every other case gets 50.
	 */
	public int gameBonus(int level, int strain, boolean double_game, boolean redoubled, boolean vulnerable)
	{
		int partial=0;

		int v = vulnerable?BASE_500:BASE_300;
		
		
		if(strain==CLUBS || strain==DIAMONDS)
		{
			if(level>=5)
			{
				partial=v;
			}
		}
		else if(strain==HEARTS || strain==SPADES)
		{
			if(level>=4)
			{
				partial=v;
			}
		}
		else if(strain==NO_TRUMP)
		{
			if(level>=3)
			{
				partial=v;
			}
		}

		if(trickPoints(strain, level, double_game, redoubled)>=BASE_100)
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
	 * Strain is the code modulo 5 and level is the code divided by 5, plus one: code 17 is strain 2 at
	 * level 4.
	 */
	public int pointsForContract(int code, int taken, boolean double_game, boolean redoubled, boolean vulnerable)
	{
		int strain = remainderBy5(code);
		int level = quotientBy5(code)+1;
		return totalPoints(level, strain, taken, double_game, redoubled, vulnerable);
	}
	
	public int totalPoints(int level, int strain, int taken, boolean double_game, boolean redoubled, boolean vulnerable)
	{
		int partial = 0;
		
		// Level plus 6 tricks are needed; rest is the surplus, or the negative shortfall, and made
		// includes making exactly.
		int rest=taken-(level+6);
		boolean made=rest>=0;
		
		if(made)
		{
			int calc_tricks = trickPoints(strain, level, double_game, redoubled);
			int calc_overtricks = overtrickPoints(strain, rest, double_game, redoubled, vulnerable);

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

			partial+=calc_tricks;
			partial+=calc_overtricks;
			partial+=gameBonus(level, strain, double_game, redoubled, vulnerable);
		}
		else
		{
			partial=-undertrickPenalty(-rest, double_game, redoubled, vulnerable);
		}
				
		return partial;
	}


}
