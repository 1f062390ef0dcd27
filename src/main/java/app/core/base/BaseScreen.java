package app.core.base;

/**
 * Base of AbstractAppScreen. The first commit holds nothing else of it and nothing uses a member of it,
 * so it has none.
 */
public class BaseScreen {
}
