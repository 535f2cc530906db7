/*
 * Maps a point difference to IMPs through a list of inclusive ranges; lookup scans the ranges in
 * order using the absolute value, then restores the sign.
 */
package com.evnovo.g.common.scoring;

import java.util.ArrayList;
import java.util.List;

public class ImpTable
{

	static class Range
	{
		public int min;
		public int max;
		public int value;

		public Range(int min, int max, int value)
		{
			super();
			this.min = min;
			this.max = max;
			this.value = value;
		}

	}

	/**
	 * The ranges are ascending and do not overlap, so the first match is the only one; the last
	 * range runs up to Integer.MAX_VALUE.
	 */
	public List<Range> ranges;

	public ImpTable()
	{
		ranges = new ArrayList<>();

		addRange(0, 10, 0);
		addRange(20, 40, 1);
		addRange(50, 80, 2);
		addRange(90, 120, 3);
		addRange(130, 160, 4);
		addRange(170, 210, 5);
		addRange(220, 260, 6);
		addRange(270, 310, 7);
		addRange(320, 360, 8);
		addRange(370, 420, 9);
		addRange(430, 490, 10);
		addRange(500, 590, 11);
		addRange(600, 740, 12);
		addRange(750, 890, 13);
		addRange(900, 1090, 14);
		addRange(1100, 1290, 15);
		addRange(1300, 1490, 16);
		addRange(1500, 1740, 17);
		addRange(1750, 1990, 18);
		addRange(2000, 2240, 19);

		addRange(2250, 2490, 20);
		addRange(2500, 2990, 21);
		addRange(3000, 3490, 22);
		addRange(3500, 3990, 23);
		addRange(4000, Integer.MAX_VALUE, 24);

	}

	/**
	 * Example: -620 has absolute value 620, which falls in 600-740, so the result is -12. A value
	 * between ranges, such as 15, matches nothing and returns 0.
	 */
	public int lookup(int val)
	{
		int result = 0;
		int absval = Math.abs(val);

		for (int i = 0; i < ranges.size(); ++i)
		{
			Range range = ranges.get(i);
			if (absval >= range.min && absval <= range.max)
			{
				result = range.value;
				break;
			}
		}

		if (val < 0)
			result *= -1;

		return result;
	}

	private void addRange(int min, int max, int value)
	{
		ranges.add(new Range(min, max, value));
	}

}
