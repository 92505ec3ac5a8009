/*
 * Builds the dialog's UI by binding the layout found at getPageConfigPath() through UiBinder and
 * then calling initUI.
 */
package cn.lorrolix.frame;

import app.util.UiBinder;

public abstract class EUIDialog  extends BaseDialog{

	public EUIDialog(){
		super(true);
	}
	
	public EUIDialog(boolean showLayerMask) {
		super(showLayerMask);
	}

	@Override
	public void buildUI() {
		bindUI();
		initUI();
	}
	
	public void initUI(){}

	public void bindUI(){
		UiBinder.bind(this, getPageConfigPath());
	}
	
	/**
	 * 获取页面配置路径
	 * @return 页面配置路径
	 */
	public abstract String getPageConfigPath();
	
}
