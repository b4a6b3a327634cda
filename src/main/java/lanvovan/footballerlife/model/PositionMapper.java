/*
 * Converts position abbreviations to integer codes and back using two switch statements that hold
 * the same sixteen pairs, so toName(toCode(p)) returns p for each listed abbreviation. Neither
 * method keeps state. The class also holds a shared array of outfield abbreviations and a table of
 * attack and defence shares.
 */
package lanvovan.footballerlife.model;

public class PositionMapper {
	public int toCode(String position) {
		// Any abbreviation not matched below leaves 0, and toName(0) returns null. A null argument
		// throws NullPointerException, because Java cannot switch on a null string.
		int code = 0;
		switch(position) {
		case "GK":
			code = 1;
			break;
		case "RB":
			code = 7;
			break;
		case "CB":
			code = 5;
			break;
		case "LCB":
			code = 4;
			break;
		case "RCB":
			code = 6;
			break;
		case "LB":
			code = 2;
			break;
		case "DM":
			code = 10;
			break;
		case "CM":
			code = 14;
			break;
		case "LCM":
			code = 13;
			break;
		case "RCM":
			code = 15;
			break;
		case "RM":
			code = 16;
			break;
		case "LM":
			code = 12;
			break;
		case "AM":
			code = 17;
			break;
		case "RW":
			code = 23;
			break;
		case "LW":
			code = 19;
			break;
		case "CF":
			code = 21;
			break;
		}
		
		return code;
	}
	
	public String toName(int code){
		// Codes with no case, including 0 and gaps such as 3 or 8, return null.
		String position = null;
		switch(code) {
		case 1:
			position = "GK";
			break;
		case 7:
			position = "RB";
			break;
		case 5:
			position = "CB";
			break;
		case 4:
			position = "LCB";
			break;
		case 6:
			position = "RCB";
			break;
		case 2:
			position = "LB";
			break;
		case 10:
			position = "DM";
			break;
		case 14:
			position = "CM";
			break;
		case 13:
			position = "LCM";
			break;
		case 15:
			position = "RCM";
			break;
		case 16:
			position = "RM";
			break;
		case 12:
			position = "LM";
			break;
		case 17:
			position = "AM";
			break;
		case 23:
			position = "RW";
			break;
		case 19:
			position = "LW";
			break;
		case 21:
			position = "CF";
			break;
		}
		
		return position;
	}
	
	
	/**
	 * Eleven abbreviations ordered from forwards back to defenders, without GK; the array is
	 * static and not final, so any caller can replace entries.
	 */
	public static String[] positionCodes = {"RW", "CF", "LW", "AM", "RM", "CM", "LM", "DM", "RB", "CB", "LB"};
	
	// position name, attack share, defence share
	private Object[][] positionShares = 
		{
				{"右边锋", 80, 20},
				{"中锋",  90, 10},
				{"左边锋", 80, 20},
				{"前腰", 70, 30},
				{"右中场", 60, 40},
				{"中场", 50, 50},
				{"左中场", 60, 40},
				{"后腰", 40, 60},
				{"右后卫", 30, 70},
				{"中后卫", 20, 80},
				{"右后卫", 30, 70}, 
				{"门将", 0, 100}
		};
}
