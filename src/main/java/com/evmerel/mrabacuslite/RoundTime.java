/*
 * Holds an elapsed time as whole seconds plus milliseconds, compares two times seconds-first, and
 * formats a time as text.
 */
package com.evmerel.mrabacuslite;

// seconds determines primary ordering
// and millis is used for secondary ordering

public class RoundTime 
{
	public int seconds; // -1 means it's not a valid time
	public int millis; // milliseconds
	
	public RoundTime()
	{
		this.seconds = 0;
		this.millis = 0;
	}
	
	public RoundTime(int seconds, int millis)
	{
		this.seconds = seconds;
		this.millis = millis;
	}

	/**
	 * Strict comparison: equal times are neither less nor greater, e.g. 5.200 against 5.200 gives
	 * false both ways.
	 */
	public boolean isLessThan(RoundTime otherTime)
	{
		if (seconds < otherTime.seconds)
		{
			return true;
		}
		else if (seconds > otherTime.seconds)
		{
			return false;
		}
		else
		{
			if (millis < otherTime.millis)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
	}
	
	public boolean isGreaterThan(RoundTime otherTime)
	{
		if (seconds > otherTime.seconds)
		{
			return true;
		}
		else if (seconds < otherTime.seconds)
		{
			return false;
		}
		else
		{
			if (millis > otherTime.millis)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
	}

	@Override
	public String toString()
	{
		// Millis are zero-padded to three digits: 7 s 5 ms prints "7.005" and 7 s 120 ms prints
		// "7.120".
		String output = "" + seconds + ".";
		if (millis < 100)
		{
			output += "0";
			if (millis < 10)
			{
				output += "0";
			}
		}		
		output += millis;
		return output;
	}

}
