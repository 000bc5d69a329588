/*
 * Adds no members of its own to ExtensionRegistryBase and is built with a no-argument constructor.
 */
package unnamed;

final class DefaultExtensionRegistry
  extends ExtensionRegistryBase
{
  public DefaultExtensionRegistry()
  {
  }
}
