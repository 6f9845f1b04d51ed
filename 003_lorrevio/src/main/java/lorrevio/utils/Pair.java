package lorrevio.utils;

/**
 * A mutable holder of two values, a key and a value.<br>
 * Both values are stored by reference and may be null.
 */
public class Pair<K, V>
{
	/**
	 * equals and hashCode are Object's, so two pairs are equal only when they are the same object.
	 */
	private K mKey;
	private V mValue;

	/**
	 * Constructs a pair with the given key and value.
	 * @param key The key.
	 * @param value The value.
	 */
	public Pair(K key, V value) {
		mKey = key;
		mValue = value;
	}

	public K getKey() {
		return mKey;
	}

	public void setKey(K key) {
		mKey = key;
	}

	public V getValue() {
		return mValue;
	}

	public void setValue(V value) {
		mValue = value;
	}
}
