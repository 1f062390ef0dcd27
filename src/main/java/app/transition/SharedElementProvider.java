package app.transition;

import java.util.List;

/**
 * Interface to plug components in component tree and allow them provide shared elements out of the owning component's subtree.
 */
public interface SharedElementProvider {

	/**
	 * Returns list of shared elements to use during transactions between activities.
	 *
	 * @return list of shared elements.
	 */
	List getSharedElements();
}
