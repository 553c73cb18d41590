/*
 * Carries one tab index; the initializer's 0 is always overwritten by the single constructor, the
 * setter can change it later, and toString prints it.
 */
package es.brararex.adie.bus.events;

public class ChangeKidTab {

    private int selectedTab = 0;

    public ChangeKidTab(int selectedTab)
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
        return "ChangeKidTab{" +
                "selectedTab=" + selectedTab +
                '}';
    }
}
