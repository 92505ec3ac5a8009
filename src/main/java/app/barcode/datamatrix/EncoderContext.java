/*
 * Holds the mutable state of one Data Matrix encoding pass: the message as ISO-8859-1 characters,
 * the read position, the codewords produced so far, size limits and the chosen symbol. Encoders
 * read through getCurrentChar and hasMoreCharacters, advance pos themselves, append codewords and
 * call updateSymbol as output grows.
 */
package app.barcode.datamatrix;

import com.google.zxing.Dimension;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import java.nio.charset.StandardCharsets;

public final class EncoderContext {
	public final String msg;
	public final StringBuilder codewords;
	public int pos;
	public SymbolShapeHint shapeHint;
	public Dimension minSize;
	public Dimension maxSize;
	public SymbolInfo symbolInfo;
	public int newEncodation;
	public int trailerCount;
	
	public EncoderContext(String msg) {
		byte[] bytes;
		bytes = msg.getBytes(StandardCharsets.ISO_8859_1);
		StringBuilder sb = new StringBuilder(bytes.length);

		int l = bytes.length;
		for (int i = 0; i < l; i++) {
			char c = (char) (bytes[i] & 0xff);
			// A '?' byte where the message has no literal '?' means getBytes replaced an
			// unmappable character, so the input is rejected; "é" passes but "€" throws.
			if (c != '?' || msg.charAt(i) == '?') {
				sb.append(c);
			} else {
				throw new IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.");
			}
		}
		this.msg = sb.toString();
		this.pos = 0;
		this.shapeHint = SymbolShapeHint.FORCE_NONE;
		this.codewords = new StringBuilder(msg.length());
		this.newEncodation = -1;
	}
	
	public char getCurrentChar() {
	   return msg.charAt(pos);
	}
	
	public boolean hasMoreCharacters() {
	  // The last trailerCount characters are never reported as remaining.
	  return pos < msg.length() - trailerCount;
	}
	
	/**
	  * Switches to a larger symbol when the current one cannot hold len codewords
	  */
	public void updateSymbol(int len){
		if (symbolInfo == null || len > symbolInfo.dataCapacity) {
			symbolInfo = SymbolInfo.lookup(len, shapeHint, minSize, maxSize);
		}
	}
	
	/**
	  * Returns the number of data code words currently produced
	  * 
	  * @return the number of data code words currently produced
	  */
	public int getCodewordCount() {
	  return codewords.length();
	}
	public void appendCodeword(char c) {
		codewords.append(c);
	}
}
