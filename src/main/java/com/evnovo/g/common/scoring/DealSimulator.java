/*
 * Runs an IMP comparison over ten fixed scores. The constructor's runSample compares each entry's
 * points with all the others through ImpTable and prints the average. Unlike scoreMap, it has no
 * sides, tricks check or rounding.
 */
package com.evnovo.g.common.scoring;

import com.evnovo.g.common.result.MoveNode;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DealSimulator 
{
	/**
	 * Inner and not static, so each Deal needs an enclosing DealSimulator, which runSample
	 * provides.
	 */
	class Deal
	{
		
		int points;
		double weight;
		
		public Deal(int points) {
			super();
			this.points = points;
		}
		
		
	}
	
	
	ImpTable table=new ImpTable();
	
	/**
	 * Creating an instance runs the sample at once and prints one line per entry.
	 */
	public DealSimulator() 
	{
		runSample();
	}
	
	private void runSample() 
	{
		HashMap<Long, DealSimulator.Deal> map =new HashMap<>();
		
		map.put(new Long(1), new Deal(-70));
		map.put(new Long(2), new Deal(-70));
		map.put(new Long(3), new Deal(-70));
		map.put(new Long(4), new Deal(-50));
		map.put(new Long(5), new Deal(-50));
		
		map.put(new Long(6), new Deal(70));
		map.put(new Long(7), new Deal(90));
		map.put(new Long(8), new Deal(120));
		map.put(new Long(9), new Deal(150));
		
		map.put(new Long(10), new Deal(400));
		
		
		double summ_ns_imps=0;
		double summ_ew_imps=0;
		
		// The print order follows HashMap iteration, which is not guaranteed to be insertion
		// order.
		Iterator it = map.entrySet().iterator();
        
		
        while (it.hasNext()) 
        {
            Map.Entry pair = (Map.Entry)it.next();
            long cid=(Long)pair.getKey();
        
            MoveNode cboard=evaluateDeal(map, cid);
            summ_ns_imps+=cboard.nsImps;
            summ_ew_imps+=cboard.ewImps;
            
            System.out.println("DealResult, IMPS: "+cboard.imps);
		}

	}
	
	
	/**
	 * Averages the IMPs of my_id's points minus each other entry's points. Example: id 10 with 400
	 * against the other nine gets 10, 10, 10, 10, 10, 8, 7, 7 and 6 IMPs, so 78/9 ≈ 8.67. With a
	 * single entry, cnt stays 0 and imps keeps MoveNode's default.
	 */
	public MoveNode evaluateDeal(HashMap<Long, Deal> gs_map, long my_id)
	{
		Deal my_gs=gs_map.get(my_id);
		int points=my_gs.points;
		
		float sum=0;
		float cnt=0;
		
		Iterator it = gs_map.entrySet().iterator();
		
        while (it.hasNext()) 
        {
            Map.Entry pair = (Map.Entry)it.next();
            long cid=(Long)pair.getKey();
            Deal gs=(Deal)pair.getValue();
            
            if(cid==my_id)
            {
            	continue;
            }
            
            int diffs=points-gs.points;
			float imps=table.lookup(diffs);
			
			sum=sum+imps;
			cnt++;
        
            
        }
        
        float result=0;
        
        MoveNode mn=new MoveNode();
        if(cnt>0)
        {
        	result=sum/cnt;
        	
        	mn.points=points;
        	mn.imps=result;
        }
       
        return mn;
        
        
	}
	
	
	public static void main(String[] args)
	{
		DealSimulator ds=new DealSimulator();
	}

}
