/*
 * Holds a single string, set once through the constructor.
 */
package lanvovan.footballerlife.dialogue;

public class TextHolder {
    private String text;

    public TextHolder(String s) {
        this.text = s;
    }
}
