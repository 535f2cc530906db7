/*
 * Turns deals into points with ScoreRules and compares them through ImpTable. pointsOf scores one
 * deal. scoreList and scoreMap average the IMP differences between one deal and others, returning
 * the deal's points as points and that average as imps in a MoveNode.
 */
package com.evnovo.g.common.scoring;

import com.evnovo.g.common.bridge.BridgeDeal;
import com.evnovo.g.common.bridge.BridgeUtils;
import com.evnovo.g.common.result.MoveNode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ScoreCalculator {
	
	
	
	ScoreRules rules=new ScoreRules();
	
	ImpTable table=new ImpTable();
	
	public ScoreCalculator() {
			
	}

	/**
	 * Compares gs with every list entry whose tricks is at least 0; an entry with equal points
	 * adds 0 IMPs. If no entry counts, cnt stays 0 and the float division leaves NaN as the
	 * imps.
	 */
	public MoveNode scoreList(BridgeDeal gs,List<BridgeDeal> gs_list)
	{
		int points=pointsOf(gs);
		
		
		System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxPoints: "+points);
		System.out.println("gs_list.size: "+gs_list.size());
		
		
		
		float sum=0;
		float cnt=0;
		
		
		for(int i=0;i<gs_list.size();++i)
		{
			BridgeDeal my_gs=gs_list.get(i);
			
			if(my_gs.tricks>-1)
			{
				int my_points=pointsOf(my_gs);
				
				int diffs=points-my_points;
				
				float imps=table.lookup(diffs);
				
				sum=sum+imps;
				cnt++;
				
				System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxPoints: "+my_points);
				System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxScoreDeldas: "+diffs);
				System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxIMPS: "+sum);
			}
		}
		
		float result=sum/cnt;
		
		System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxCNT: "+cnt);
		System.out.println("xxxxxxxxxxxxxxxxxxxxxxxxxxxRESULT: "+result);
		
		
		
		
		
		MoveNode mn=new MoveNode();
		mn.points=points;
		mn.imps=result;
		mn.board=gs;
		
		return mn;
	}
	
	
	/**
	 * my_id must be in the map. Its own entry is skipped, and entries with tricks below 0 are
	 * ignored. Example: own 620 against a same-side 170 gives a difference of 450 and 10 IMPs;
	 * against an opposing 170, taken as -170, the difference is 790 and gives 13 IMPs. The average
	 * is rounded to one decimal.
	 */
	public MoveNode scoreMap(Map<Long, BridgeDeal> gs_map, long my_id)
	{
		BridgeDeal my_gs=gs_map.get(my_id);
		int points=pointsOf(my_gs);
		

		
		float sum=0;
		float cnt=0;
		
		Iterator it = gs_map.entrySet().iterator();
		
		
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry)it.next();
            long cid=(Long)pair.getKey();
            BridgeDeal gs=(BridgeDeal)pair.getValue();
            
            if(cid==my_id)
            {
            	continue;
            }
            
            if(gs.tricks>-1)
            {
            	int other_score=pointsOf(gs);
            	if (other_score != 0) {
            		// scores of the opposing side count with the other sign; an own deal that was
            		// passed out has no declarer and counts from the N-S side (seat 0)
            		int my_side = (my_gs.declarer == -1) ? 0 : my_gs.declarer % 2;
            		boolean opposing = my_side != (gs.declarer % 2);
            		
            		if(gs.declarer == -1)
            		{
            			throw new RuntimeException("gs.declarer == -1, gs.contract: "+gs.contract);
            		}
            		
					if (opposing) {
						other_score = -other_score;
					}
    			}
            	
            	int diffs=points-other_score;
				float imps=table.lookup(diffs);
				
				sum=sum+imps;
				cnt++;
        
            }
        }
        
        float result=0;
        
        MoveNode mn=new MoveNode();
        if(cnt>0)
        {
        	result=sum/cnt;
        	result=(float)round1(result);
        	
        	mn.points=points;
        	mn.imps=result;
        	mn.board=my_gs;
        	mn.id=my_id;
        }
        else
        {
        	// With no other played deal, the own points go straight through the IMP table, so 620
        	// alone gives imps of 12.
        	result=table.lookup(points);
        	
        	mn.points=points;
        	mn.imps=result;
        	mn.board=my_gs;
        	mn.id=my_id;
        }
        
        
        return mn;
        
        
	}
	
	
	
	/**
	 * Formats with the pattern #.# and parses the text back, so 3.333 becomes 3.3 and 4.0 stays
	 * 4.0.
	 */
	public static double round1(double val)
    {
		String pattern = "#.#";
		// fixed symbols so that the formatted text always parses back as a double
		DecimalFormat decimalFormat = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
		return Double.valueOf(decimalFormat.format(val));
		
    }
	
	/**
	 * An unset contract scores 0. The deal's tricks go in as the taken count, while the contract
	 * code supplies level and strain.
	 */
	public int pointsOf(BridgeDeal gs)
	{
		if(gs.contract==BridgeUtils.UNSET)
		{
			return 0;
		}
		
		
		int taken=gs.tricks;
		boolean vulnerable=BridgeUtils.isVulnerableSide(gs);
		boolean double_game=BridgeUtils.isDoubled(gs);
		boolean redoubled=BridgeUtils.isRedoubled(gs);
		
		return rules.pointsForContract(gs.contract, taken, double_game, redoubled, vulnerable);
	}
	
	/**
	 * Builds four deals with vulnerability 2: code 17 (strain 2, level 4) taking 10, 10 and 12
	 * tricks, and code 14 (strain 4, level 3) taking 9.
	 */
	public static List<BridgeDeal> sampleGames()
	{
		List<BridgeDeal> gs_list=new ArrayList<>();
		
		BridgeDeal gs1=new BridgeDeal();
		gs1.vulnerability = 2;         
		gs1.contract = 17;    
		gs1.tricks = 10;
		
		BridgeDeal gs2=new BridgeDeal();
		gs2.vulnerability = 2;         
		gs2.contract = 17;    
		gs2.tricks = 10;

		BridgeDeal gs3=new BridgeDeal();
		gs3.vulnerability = 2;         
		gs3.contract = 17;    
		gs3.tricks = 12;
		
		BridgeDeal gs4=new BridgeDeal();
		gs4.vulnerability = 2;         
		gs4.contract = 14;    
		gs4.tricks = 9;
		
		gs_list.add(gs1);
		gs_list.add(gs2);
		gs_list.add(gs3);
		gs_list.add(gs4);
		
		return gs_list;
	}
	
	/**
	 * Scores a code 32 deal (strain 2, level 7) with 13 tricks against the sample list and prints
	 * each step.
	 */
	public static void main(String[] args) 
	{
        ScoreCalculator test = new ScoreCalculator();

        BridgeDeal gs=new BridgeDeal();
        gs.vulnerability = 2;         
        gs.contract = 32;    
        gs.tricks = 13;
        
        

		List<BridgeDeal> gs_list= sampleGames();
		test.scoreList(gs, gs_list);
		
		

    }


}
