/*
 * Holds one request-list row: its text, its checked state and an integer type that picks the row
 * icon. The constructor overwrites the field initialisers, and checked is the only field with a
 * setter.
 */
package app.quiz;

class ListItem {
    private int type = 1;
    private String text;
    private boolean checked = false;
    final ToffeeFragment screen;

    public ListItem(ToffeeFragment screen,String text, boolean checked, int type) {
        this.screen = screen;
        this.text = text;
        this.checked = checked;
        this.type = type;
    }

    public String getText() {
        return this.text;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getType() {
        return this.type;
    }

    public boolean isChecked() {
        return this.checked;
    }
}
