/*
 * Prints sample ScoreRules results for fixed codes and flags. The constructor runs only
 * showPointsAndImps, so creating an instance prints.
 */
package com.evnovo.g.common.scoring;

public class PointsDemo {

	
	ScoreRules rules=new ScoreRules();
	
	
	public PointsDemo() 
	{
		showPointsAndImps();
	}
	

	/**
	 * Code 25 is strain 0 at level 6. Doubled and vulnerable, 9 tricks fall 3 short: -(200+600) =
	 * -800.
	 */
	public void showPoints25x9()
	{
		int code=25;
		
		boolean double_game=true;
		boolean redoubled=false;
		boolean vuln=true;

		int taken=9;
		
		int result=rules.pointsForContract(code, taken, double_game, redoubled, vuln);
		System.out.println("PIONTS: "+result);
	}
	
	/**
	 * Same code, not vulnerable, with 8 tricks falls 4 short doubled: -(100+200+200+300) = -800.
	 */
	public void showPoints25x8()
	{
		int code=25;
		
		boolean double_game=true;
		boolean redoubled=false;
		boolean vuln=false;

		int taken=8;
		
		int result=rules.pointsForContract(code, taken, double_game, redoubled, vuln);
		System.out.println("PIONTS: "+result);
	}
	
	/**
	 * Code 16 is strain 1 at level 4; 10 tricks make it exactly, and 80 plus gameBonus's 50 gives
	 * 130.
	 */
	public void showPoints16x10()
	{
		int code=16;
		
		boolean double_game=false;
		boolean redoubled=false;
		boolean vuln=false;
		int taken=10;
		
		int result=rules.pointsForContract(code, taken, double_game, redoubled, vuln);
		System.out.println("PIONTS: "+result);
	}
	
	/**
	 * Code 17, vulnerable, with 10 tricks: 120 plus 500 gives 620, which the table turns into 12
	 * IMPs.
	 */
	public void showPointsAndImps()
	{
		int code=17;
		
		boolean double_game=false;
		boolean redoubled=false;
		boolean vuln=true;
		int taken=10;
		
		int result=rules.pointsForContract(code, taken, double_game, redoubled, vuln);
		System.out.println("PIONTS: "+result);
		
		ImpTable imps=new ImpTable();
		int imps_res=imps.lookup(result);
		System.out.println("IMPS: "+imps_res);
	}
	
	/**
	 * Code 14 is strain 4 at level 3, doubled and vulnerable, with one extra trick: 200+200+50+500 =
	 * 950.
	 */
	public void showPoints14x10()
	{
		int code=14;
		
		boolean double_game=true;
		boolean redoubled=false;
		boolean vuln=true;
		int taken=10;
		
		int result=rules.pointsForContract(code, taken, double_game, redoubled, vuln);
		System.out.println("PIONTS: "+result);
	}
	
	/**
	 * Bypasses code decoding: level 1, strain 2, with 9 tricks gives 30+60+50 = 140.
	 */
	public void showPoints1x2x9()
	{
		int level=1;
		int strain=ScoreRules.HEARTS;
		boolean double_game=false;
		boolean redoubled=false;
		boolean vuln=false;
		int taken=9;
		
		int result=rules.totalPoints(level, strain, taken, double_game, redoubled, vuln);
		System.out.println("PIONTS: "+result);
	}


	


	public static void main(String[] args) 
	{
		PointsDemo p=new PointsDemo();
	}

	
	
}
