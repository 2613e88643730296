package model;

/**
 * Implementers must also supply a public clone() from Duplicable.
 */
@SuppressWarnings("serial")
public interface MediaTyped extends Duplicable
{
	/**
	 * Returns the media type.
	 * @return MediaType String
	 */
	public String getMediaType();
}
