package digest;

public abstract class DigestBase
{
	protected byte[] bufferA;
	protected byte[] bufferB;

	protected DigestBase()
	{
	}

	/**
	 * Stores the two buffers; the length argument is not used.
	 */
	public void setBuffers(byte[] bufA, byte[] bufB, int realLength)
	{
		// Both arrays are stored by reference, so later writes by the caller are seen through
		// these fields.
		this.bufferA = bufA;
		this.bufferB = bufB;
	}
}
