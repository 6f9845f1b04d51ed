/*
 * Caches loaded MD2 models by path in a static map, so each file is parsed once. A failed load is
 * printed rather than cached and returns null, so the next call tries again.
 */
package lorrevio.utils.loaders;

import java.util.HashMap;

public class MD2Manager
{
	private static HashMap < String, MD2.Model > mLoadedModels = new HashMap < String, MD2.Model >();

	public static MD2.Model loadModel(String path)
	{
		if (path == null)
		{
			return null;
		}

		MD2.Model model = mLoadedModels.get(path);

		try
		{
			if (model == null)
			{
				model = MD2.loadMD2(path);
                model.filePath = path;
				mLoadedModels.put(path, model);
			}
		}
		catch (Exception e)
		{
			System.err.println("Error loading: " + path);
			e.printStackTrace();
		}

		return model;
	}

}
