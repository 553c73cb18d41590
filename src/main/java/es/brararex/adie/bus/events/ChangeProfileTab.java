/*
 * Carries one tab index, like the kid-tab event; the only constructor replaces the default 0, and
 * toString prints the value for inspection.
 */
package es.brararex.adie.bus.events;

public class ChangeProfileTab
{
    private int selectedTab = 0;

    public ChangeProfileTab(int selectedTab)
    {
        this.selectedTab = selectedTab;
    }

    public int getSelectedTab()
    {
        return selectedTab;
    }

    public void setSelectedTab(int selectedTab)
    {
        this.selectedTab = selectedTab;
    }

    @Override
    public String toString() {
        return "ChangeProfileTab{" +
                "selectedTab=" + selectedTab +
                '}';
    }
}
