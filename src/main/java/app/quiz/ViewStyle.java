/*
 * Lets callers set a view's background and padding and read its scale.
 */
package app.quiz;

import android.graphics.drawable.Drawable;

public interface ViewStyle {
    void setBackground(Drawable backgroundDrawable);
    float getScale();
    void setPadding(int LeftPadding, int TopPadding, int RightPadding, int BottomPadding);
}
