package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds boxes by path: types separated by "/", each optionally with an index, e.g.
 * "trak/mdia[0]/minf[0]". A step without an index takes every child of that type; an empty path is
 * the box it starts from.
 */
public final class BoxPaths {
  private BoxPaths() {}

  public static Atom find(Atom start, String path) {
    List<Atom> found = findAll(start, path);
    // Null when nothing matches; otherwise the first match in child order.
    return found.isEmpty() ? null : found.get(0);
  }

  public static List<Atom> findAll(Atom start, String path) {
    List<Atom> current = new ArrayList<>();
    current.add(start);
    return walk(current, path, false);
  }

  /** From the file's top-level boxes; {@code singleResult} stops at the first match. */
  public static List<Atom> findAllInFile(Mp4File file, String path, boolean singleResult) {
    // An empty path yields no boxes here, while findAll returns the start box for it.
    if (path.isEmpty()) {
      return new ArrayList<>();
    }
    // A container over the top-level boxes lets the first step match them like any other children.
    ContainerBox root = new ContainerBox("root", 0);
    root.children.addAll(file.getChildren());
    List<Atom> current = new ArrayList<>();
    current.add(root);
    return walk(current, path, singleResult);
  }

  private static List<Atom> walk(List<Atom> current, String path, boolean singleResult) {
    if (path.isEmpty()) {
      return current;
    }
    for (String step : path.split("/")) {
      String type = step;
      int index = -1;
      int bracket = step.indexOf('[');
      // A step with '[' but no closing ']' is matched whole as a type, bracket included.
      if (bracket >= 0 && step.endsWith("]")) {
        type = step.substring(0, bracket);
        // A non-numeric index throws NumberFormatException.
        index = Integer.parseInt(step.substring(bracket + 1, step.length() - 1));
      }
      List<Atom> next = new ArrayList<>();
      for (Atom atom : current) {
        // Boxes that are not containers have no children and drop out here.
        if (!(atom instanceof ContainerBox)) {
          continue;
        }
        // The index counts per parent, so "moov/trak[1]" takes the second trak of every moov.
        int seen = 0;
        for (Atom child : ((ContainerBox) atom).children) {
          if (child.getType().equals(type)) {
            if (index < 0 || seen == index) {
              next.add(child);
            }
            seen++;
          }
        }
      }
      current = next;
    }
    // The walk runs in full; singleResult only trims the result at the end.
    if (singleResult && current.size() > 1) {
      return new ArrayList<>(current.subList(0, 1));
    }
    return current;
  }
}
