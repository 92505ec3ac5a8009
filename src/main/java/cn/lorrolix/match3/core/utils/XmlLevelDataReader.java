/*
 * Reads a level from an XML document stored with every byte XORed, loading from
 * map/level_NNNN.bat. prepare() unmasks and parses the file at filePath into root and takes the
 * grid size from root's width and height attributes. The other hooks then read the layer and
 * property children of root, so prepare() has to run before them. Layer text is a semicolon list
 * whose first row is the top of the grid.
 */
package cn.lorrolix.match3.core.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.StringUtils;
import effects.EffectPlayer;
import app.util.Logger;
import assets.GameAssets;

public class XmlLevelDataReader extends LevelDataReader {

	public final String readDecodedFile() {
		FileHandle file = Gdx.files.internal(filePath);
		
    	String key = GameAssets.decodeKey;
        try {
            byte buffer[] = file.readBytes();
            for(int i=0;i<buffer.length;i++) {
            	// The compound XOR narrows to byte, so only the low 8 bits of the key's hashCode
            	// matter, and the same value is applied to every byte.
            	buffer[i] ^= key.hashCode();
            }
            return new String(buffer, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            Gdx.app.log("StringEncoder", "decodeToString()- error," + "file=" + file, e);
            return null;
        }
    }
	
	@Override
	public String getLevelFilePath() {
		// For level 7 this gives map/level_0007.bat.
		return StringUtils.concat("map/level_", LevelDataReader.num2Str(level), ".bat");
	}
	
	public XmlReader.Element root;
	
	@Override
	public final void prepare() {
		try {
			String fileStr = readDecodedFile();
			XmlReader xmlReader = new XmlReader();
			StringReader stringReader = new StringReader(fileStr);
			
			
			// The grid size is replaced only when both attributes are present; exceptions are
			// logged and not rethrown.
			root = xmlReader.parse(stringReader);
			
			String width = root.getAttribute("width", null);
			String height = root.getAttribute("height", null);
			
			if(width != null && height != null) {
				gridWidth = EffectPlayer.parseInt(width, 0);
				gridHeight = EffectPlayer.parseInt(height, 0);
			}
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * 获取所有tilelayer名称
	 */
	@Override
	public final List<String> loadLayerName(){
		List<String> layerNames = new ArrayList<String>();
		
		// The names are collected in document order.
		Array<XmlReader.Element> list = root.getChildrenByName("layer");
		for(XmlReader.Element e : list) {
			String name = e.getAttribute("name");
			layerNames.add(name);
		}
		
		return layerNames;
	}

	/**
	 * 读取所有元素数据
	 */
	@Override
	public final Map<GridPoint2, String> loadLayerDatas(String layerName) {
		XmlReader.Element layer = null;
		Array<XmlReader.Element> list = root.getChildrenByName("layer");
		//找出目标Layer
		for(XmlReader.Element e : list) {
			String name = e.getAttribute("name", null);
			if(name !=null && name.equals(layerName)) {
				layer = e;
				break;
			}
		}
		
		Map<GridPoint2, String> codeMapping = new HashMap<GridPoint2, String>();
		//编码转换成key,x,y
		if(layer != null) {
			String layerWidth = layer.getAttribute("width", null);
			String layerHeight = layer.getAttribute("height", null);
			String layerCode = layer.getText();
			if(layerWidth != null && layerHeight != null && layerCode != null) {
				int width = EffectPlayer.parseInt(layerWidth, 0);
				int height = EffectPlayer.parseInt(layerHeight, 0);
				String dataArray[] = layerCode.split(";");
				for (int y=0;y<height;y++) {
					for (int x=0;x<width;x++) {
						// Text rows run top to bottom while y counts up from the bottom, hence the
						// flip: with width 3, height 2 and text a;b;c;d;e;f, row y=1 gets a,b,c
						// and row y=0 gets d,e,f. A 0 marks an empty cell and is not stored.
						int index = (height - y - 1) * width + x ;
						
						String v = dataArray[index];
						if(!"0".equals(v)) {
							codeMapping.put(new GridPoint2(x, y), v);
						}
					}
				}
			}
		}
		
		return codeMapping;
	}

	@Override
	public final List<String> loadSeqsList() {
		List<String> seqsList = new ArrayList<String>();
		
		Map<GridPoint2, String> seqsMap = loadLayerDatas("seqs");

        // 从最上面一行开始逐行收集序列
        for (int y = gridHeight - 1; y >= 0; y--) {
            // Within each row, cells go left to right, so the sequences are listed in reading
            // order from the top-left cell.
            for (int x = 0; x < gridWidth; x++) {
                GridPoint2 position = new GridPoint2(x, y);

                String seqs = seqsMap.get(position);

                if ("0".equals(seqs)) {
				    seqs = null;
				}

				if (seqs != null) {
                    seqsList.add(seqs);
				}
            }
        }
        return seqsList;
	}

	
	/**
	 * 读取额外信息
	 */
	@Override
	public final Map<String, String> initPropertyMap() {
		Map<String, String> propertyMap = new HashMap<String, String>();
		
		Array<XmlReader.Element> list = root.getChildrenByName("property");
		for(XmlReader.Element e : list) {
			String key = e.getAttribute("name", null);
			String value = e.getAttribute("value", null);
			// A property without a value attribute uses its element text, and when a name repeats,
			// the later value replaces the earlier one.
			if(value == null) {
				value = e.getText();
			}
			propertyMap.put(key, value);
		}
		
		
		return propertyMap;
	}

}
