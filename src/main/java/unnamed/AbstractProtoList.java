/*
 * List base that can be frozen. Each overridden mutator first calls ensureMutable, which throws
 * UnsupportedOperationException once makeImmutable has cleared the mutable flag. Element storage
 * and access come from the subclass through AbstractList. equals and hashCode follow the List
 * formulas, comparing by index when the other list offers random access.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

abstract class AbstractProtoList<E> extends AbstractList<E> implements ProtoList<E>
{
  /**
   * Starts true; makeImmutable sets it false, and no method of this class sets it back.
   */
  public boolean mutable = true;
  
  public AbstractProtoList()
  {
  }
  
  protected final void ensureMutable()
  {
    if (!mutable) {
      throw new UnsupportedOperationException();
    }
  }
  
  @Override
  public void add(int index, E element)
  {
    ensureMutable();
    super.add(index, element);
  }
  
  @Override
  public boolean addAll(int index, Collection<? extends E> collection)
  {
    ensureMutable();
    return super.addAll(index, collection);
  }
  
  @Override
  public void clear()
  {
    ensureMutable();
    super.clear();
  }
  
  @Override
  public boolean equals(Object o)
  {
    if (o == this) {
      return true;
    }
    if (!(o instanceof List)) {
      return false;
    }
    // A list without random access falls back to AbstractList's iterator comparison, which avoids
    // one get(index) call per element on a sequential list.
    if (!(o instanceof RandomAccess)) {
      return super.equals(o);
    }
    List other = (List)o;
    int size = size();
    // Lists of different sizes are unequal, and no element is compared.
    if (size == other.size())
    {
      for (int index = 0; index < size; index++) {
        if (!get(index).equals(other.get(index))) {
          return false;
        }
      }
      return true;
    }
    return false;
  }
  
  @Override
  public int hashCode()
  {
    int size = size();
    int hash = 1;
    // Same 31-based formula as the List contract, so equal lists hash alike; for element hash
    // codes 2 and 5 the result is (1*31+2)*31+5 = 1028.
    for (int index = 0; index < size; index++) {
      hash = hash * 31 + get(index).hashCode();
    }
    return hash;
  }
  
  @Override
  public E remove(int index)
  {
    ensureMutable();
    return super.remove(index);
  }
  
  @Override
  public final boolean removeAll(Collection<?> collection)
  {
    ensureMutable();
    return super.removeAll(collection);
  }
  
  @Override
  public final boolean retainAll(Collection<?> collection)
  {
    ensureMutable();
    return super.retainAll(collection);
  }
  
  @Override
  public E set(int index, E element)
  {
    ensureMutable();
    return super.set(index, element);
  }
  
  @Override
  public boolean add(E element)
  {
    ensureMutable();
    return super.add(element);
  }
  
  @Override
  public boolean addAll(Collection<? extends E> collection)
  {
    ensureMutable();
    return super.addAll(collection);
  }
  
  @Override
  public final boolean remove(Object o)
  {
    ensureMutable();
    // Only the first occurrence, found by indexOf, is removed; -1 means absent, and the list is
    // left unchanged.
    int index = indexOf(o);
    if (index == -1) {
      return false;
    }
    // Goes through remove(int), so a subclass override of that method also handles removal by
    // value.
    remove(index);
    return true;
  }
  
  @Override
  public final void makeImmutable()
  {
    // From now on, every mutator guarded by ensureMutable throws UnsupportedOperationException.
    mutable = false;
  }
  
  @Override
  public final boolean isMutable()
  {
    return mutable;
  }
}
