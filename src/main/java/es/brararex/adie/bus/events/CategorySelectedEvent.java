/*
 * Carries one int category, set by the constructor and changeable through the setter; toString
 * prints it as CategorySelectedEvent{selectedCategory=N}.
 */
package es.brararex.adie.bus.events;

public class CategorySelectedEvent
{
    private int selectedCategory;

    public CategorySelectedEvent(int selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

	public int getSelectedCategory() {
		return selectedCategory;
	}

	public void setSelectedCategory(int selectedCategory) {
		this.selectedCategory = selectedCategory;
	}

	@Override
	public String toString() {
		return "CategorySelectedEvent{selectedCategory=" + selectedCategory
				+ "}";
	}
}
