package app.barcode.datamatrix;

import app.barcode.encoding.Encoder;
import config.GameConfig;

/**
 * 
 * X12 编码器
 *
 */
public final class X12Encoder extends Encoder {
  
	public X12Encoder() {
		super(15);
	}
	
	@Override
	public void encodeAll(EncoderContext ctx) {
	    final StringBuilder buffer = new StringBuilder();
	    
	    while (ctx.hasMoreCharacters()) {
	    	char c = ctx.getCurrentChar();
	    	ctx.pos++;
	      
	    	encodeChar(c, buffer);
	    	if (buffer.length() % 3 == 0) {
	    		Encoder.writeNextTriplet(ctx, buffer);
	    		if (GameConfig.lookAhead(ctx.msg, ctx.pos, 3) != 3) {
	    			ctx.newEncodation= 0;
	            	break;
	    		}
	    	}
	    }
	      
	    finishEncoding(ctx, buffer);
	}
	
	@Override
	public int encodeChar(char c, StringBuilder buffer) {
		  switch (c) {
			    case '\r':
			      buffer.append('\0');
			      break;
			    case '*':
			      buffer.append('\u0001');
			      break;
			    case '>':
			      buffer.append('\u0002');
			      break;
			    case ' ':
			    	buffer.append('\u0003');
			      break;
			    default:
			      if (c >= '0' && c <= '9') {
			    	  buffer.append((char) (c - 48 + 4));
			      } else if (c >= 'A' && c <= 'Z') {
			    	  buffer.append((char) (c - 65 + 14));
			      } else {
			    	  GameConfig.illegalCharacter(c);
			    	  throw null;
			      }
			      break;
		  }
		  
		  return 1;
	}
	
	@Override
	public int getModeValue() {
		return 3;
	}
	
	@Override
	public void finishEncoding(EncoderContext ctx, StringBuilder buffer) {
	    ctx.updateSymbol(ctx.getCodewordCount());
	    
	    final int available = ctx.symbolInfo.dataCapacity - ctx.getCodewordCount();
	    int count  = buffer.length();
	    
	    ctx.pos -= count;
	    if (ctx.msg.length() - ctx.trailerCount - ctx.pos > 1 || available > 1
	    		|| ctx.msg.length() - ctx.trailerCount - ctx.pos != available) {
	    	ctx.appendCodeword('\u00fe');
	    }
	    if (ctx.newEncodation < 0) {
	    	ctx.newEncodation = 0;
	    } 
	 }

}
