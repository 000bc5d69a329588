/*
 * Holds an AppComponent in a public field; the no-argument constructor leaves it null.
 */
package unnamed;

/**
 * Holds the app component.
 */
public final class GraphHolder implements ComponentHolder {
  public AppComponent graph;

  public GraphHolder() {
  }

  public GraphHolder(AppComponent component) {
    this.graph = component;
  }
}
