package lanvovan.footballerlife.model;

/**
 * Setters store any int unchecked, including negatives.
 */
public class PlayerStats {
	private String name;
	private int ability;
	private int stamina;
	private int form;
	private int morale;
	private int fatigue;
	
	public String getName() {
		return name;
	}
	public void setAbility(int ability) {
		this.ability = ability;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getAbility() {
		return ability;
	}
	
	
	public void setStamina(int stamina) {
		this.stamina = stamina;
	}
	/**
	 * Zeroes every numeric stat and replaces the name in one call.
	 */
	public void reset(String name) {
		setName(name);
		setAbility(0);
		setStamina(0);
		setForm(0);
		setMorale(0);
		setFatigue(0);
		
	}
	public int getStamina() {
		return stamina;
	}
	public void setForm(int form) {
		this.form = form;
	}
	public int getForm() {
		return form;
	}
	public void setMorale(int morale) {
		this.morale = morale;
	}
	public int getMorale() {
		return morale;
	}
	public void setFatigue(int fatigue) {
		this.fatigue = fatigue;
	}
	public int getFatigue() {
		return fatigue;
	}	
}
