/*
 * Two index-based int lookups, implemented cyclically by CyclicIntValues.
 */
package app.quiz;

public interface IntCycle
{
    int getPrimary(final int index);
    
    int getSecondary(final int index);
}
