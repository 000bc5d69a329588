/*
 * Holds the extension registry for a parse, together with mutable tag, position and value slots.
 * The public constructor refuses a null registry, while the package-private one falls back to
 * ExtensionRegistry.getEmptyRegistry().
 */
package unnamed;

public final class ParseState
{
	public final ExtensionRegistry extensionRegistry;
	public int tag;
	public long position;
	public Object value;
	
	public ParseState(ExtensionRegistry registry)
	{
		if (registry != null)
		{
			extensionRegistry = registry;
			return;
		}
		// throw null raises a NullPointerException, so no instance is ever built without a
		// registry.
		throw null;
	}
	ParseState()
	{
		extensionRegistry = ExtensionRegistry.getEmptyRegistry();
	}

}
