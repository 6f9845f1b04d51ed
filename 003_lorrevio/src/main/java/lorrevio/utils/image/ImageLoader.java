/*
 * Loads Swing images and icons from data files or class-loader resources, caches full-size results
 * in soft-referenced maps keyed by file name, and scales them on request. The _load methods work
 * synchronously through the caches. loadImageIcon and loadBufferedImage return at once with a
 * FutureImage, which wraps either a cached image or a task on a four-thread pool plus an optional
 * placeholder. Static initialization preloads the error and loading images, and screen-compatible
 * images created here stay in strong lists until removed.
 */
package lorrevio.utils.image;

import lorrevio.utils.filesystem.FileSystem;
import lorrevio.utils.log.Log;

import java.awt.AWTException;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.ImageCapabilities;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.awt.image.VolatileImage;
import java.io.FileInputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Charge des image et les cache, optimisï¿½ pour J2SE (Suppression des images non utilisï¿½es automatique, possible ï¿½ faire buguer le
 * programme si RAM vireuse).
 * 
 */
public class ImageLoader {

	/**
	 * Presets are matched by identity (==) throughout this class, so a caller's own new
	 * ImageSize(-1, -1) counts as an explicit size, not as SIZE_AUTO.
	 */
	public static final ImageSize SIZE_AUTO = new ImageSize(-1, -1);
	public static final ImageSize SIZE_CONFIG_PREVIEW = new ImageSize(160, 120);
	public static final ImageSize SIZE_CONFIG_BUTTONS_ICONS = new ImageSize(40, 40);
	public static final ImageSize SIZE_TAB_ICONS = new ImageSize(30, 30);
	/**
	 * This has the same fields as SIZE_AUTO but is a separate instance; resizeImage maps it to a
	 * power-of-two square capped at 512.
	 */
	public static final ImageSize SIZE_OPENGL_SQUARED = new ImageSize(-1, -1);

	private static final String imageIsLoadingPath = "data/common/gfx/divers/programIsLoadingImage.gif";
	private static final String imageErrorLoadingPath = "data/common/gfx/divers/errorLoadingImage.gif";

	// -- On garde une instance des images et des icones pour vï¿½rifier que l'image n'est pas dï¿½jï¿½ chargï¿½e
	private static final Map<String, SoftReference<BufferedImage>> bufferedImagesMap = new ConcurrentHashMap<String, SoftReference<BufferedImage>>();
	/**
	 * Soft references may be cleared under memory pressure, so a present key does not mean a live
	 * image; lookups also check get() for null.
	 */
	private static final Map<String, SoftReference<ImageIcon>> imageIconsMap = new ConcurrentHashMap<String, SoftReference<ImageIcon>>();

	// -- Les listes d'images pour que le Collector n'enlï¿½ve pas les images
	private static final List<VolatileImage> volatileImagesList = new LinkedList<VolatileImage>();

	private static final List<BufferedImage> bufferedImagesList = new LinkedList<BufferedImage>();

	private static final int MAX_SIMULTANEOUS_LOADING_THREADS = 4; // 4 threads
	private static final ExecutorService pool = Executors.newFixedThreadPool(MAX_SIMULTANEOUS_LOADING_THREADS);

	private static final boolean isBufferedImagePresentInMemory(String fileName) {
		SoftReference<BufferedImage> ref = bufferedImagesMap.get(fileName);
		if (ref != null && ref.get() != null) return true;
		return false;
	}

	private static BufferedImage preloadIsLoading() {
		return _loadBufferedImage(imageIsLoadingPath, SIZE_AUTO);
	}

	private static BufferedImage preloadError() {
		return _loadBufferedImage(imageErrorLoadingPath, SIZE_AUTO);
	}

	static {
		// These preloads run while _errorImage is still null, so if the error file cannot be read
		// here they yield null; the direct read that follows assigns _errorImage, the value later
		// failed loads return.
		preloadError();
		preloadIsLoading();
		_errorIcon = __loadImageIcon(imageErrorLoadingPath);
		_errorImage = __loadBufferedImage(imageErrorLoadingPath);
	}

	static ImageIcon _errorIcon;
	static Class _class = null;

	static BufferedImage _errorImage;

	static Class getStaticClass()
	{
		if (_class == null)
		{
			_class = (new ImageLoader()).getClass();
		}
		return _class;
	}
	

	/**
	 * This is an uncached icon read. When FileSystem.isJWS() holds, the name is resolved as a
	 * context class-loader resource and null is returned if it is absent; otherwise the icon is
	 * built from the absolute data path.
	 */
	private static ImageIcon __loadImageIcon(String fileName) {
		ImageIcon icon = null;
		
		if (FileSystem.isJWS())
		{
			URL in = Thread.currentThread().getContextClassLoader().getResource(fileName);
			if (in == null)
			{
				System.out.println("SHIT, ICON URL sucks: " + fileName );
			}
			else
			{
				System.out.println("YEAH, ICON URL found" );
				icon = new ImageIcon(in);
				if (icon == null)
				{
					System.out.println("Oh shit, ImageIcon failed for: " + in );
				}
				else
				{
					System.out.println("Icon width="+(icon.getIconWidth()));
				}
			}
			return icon;
		}
		
		icon = new ImageIcon(FileSystem.transformDataPathToAbsolutePath(fileName));
		if (icon == null) {
			String curDir = System.getProperty("user.dir");
			Log.getGlobalLogger().log("Cur dir: " + curDir + " -- Can't open gfx file: " + FileSystem.transformDataPathToAbsolutePath(fileName));
			icon = _errorIcon;
		}
		return icon;
	}

	/**
	 * Returns the decoded image, or _errorImage when an exception is thrown or the resource is
	 * missing; a null from ImageIO.read, meaning no reader recognized the data, is passed through.
	 */
	private static BufferedImage __loadBufferedImage(String fileName) {
		try {
			
			String nPath = FileSystem.transformDataPathToAbsolutePath(fileName);
			System.out.println("__loadBufferedImage:" + nPath);
			if (!FileSystem.isJWS())
			{
				// Reads nPath, the absolute path computed from fileName.
				BufferedImage img = ImageIO.read(new FileInputStream(nPath));
				return img;
			}
			else
			{
				// The resource lookup uses the raw fileName; nPath only appears in the log line
				// above.
				URL in = Thread.currentThread().getContextClassLoader().getResource(fileName);
				if (in != null)
				{
					System.out.println("YEAH, BUFFERED IMAGE URL found" );
					BufferedImage img = ImageIO.read(in);
					if (img == null)
					{
						System.out.println("Oh shit, ImageIO.read failed for: " + in );
					}
					else
					{
						System.out.println("Image width="+(img.getWidth()));
					}
					return img;
				}
				System.out.println("SHIT, BUFFERED IMAGE URL sucks: " + fileName );
			}
		} catch (Exception e) {
			String curDir = System.getProperty("user.dir");
			Log.getGlobalLogger().log("Cur dir: " + curDir + " -- Can't open gfx file: " + FileSystem.transformDataPathToAbsolutePath(fileName));
			e.printStackTrace();
		}
		return _errorImage;
	}

	/**
	 * A miss reads the file and caches the natural-size result, including the error image. Resized
	 * copies are never cached, so a 320x240 file asked for at SIZE_TAB_ICONS gives a new 30x30
	 * image on each call.
	 */
	public static BufferedImage _loadBufferedImage(String fileName, ImageSize size) {
		BufferedImage image = null;

		if (!isBufferedImagePresentInMemory(fileName)) {
			image = __loadBufferedImage(fileName);
			SoftReference<BufferedImage> ref = new SoftReference<BufferedImage>(image);
			bufferedImagesMap.put(fileName, ref);
		}
		else
		{
			image = bufferedImagesMap.get(fileName).get();
		}

		if (size != SIZE_AUTO)
		{
			BufferedImage newImage = resizeImage(image, size);
			WeakReference<BufferedImage> newImageRef = new WeakReference<BufferedImage>(newImage);
			return newImage;
		}
		else {
			return image;
		}
	}

	/**
	 * Sized requests bypass imageIconsMap and wrap a freshly resized image from the buffered-image
	 * cache. Only SIZE_AUTO icons are cached here, and a cleared entry is reloaded.
	 */
	public static ImageIcon _loadImageIcon(String fileName, ImageSize size) {
		ImageIcon icon = null;
		SoftReference<ImageIcon> ref = imageIconsMap.get(fileName);

		if (size != SIZE_AUTO) {

			BufferedImage newImage = _loadBufferedImage(fileName, size);
			icon = new ImageIcon(newImage);
			WeakReference<ImageIcon> newIconRef = new WeakReference<ImageIcon>(icon);
			return icon;
		} else {
			if (ref == null || ref.get() == null) {
				icon = __loadImageIcon(fileName);
				ref = new SoftReference<ImageIcon>(icon);
				imageIconsMap.put(fileName, ref);
			}

			return ref.get();
		}
	}

	/**
	 * A null gc means the default screen's configuration. Returns null when the transparency is
	 * rejected or the capabilities cannot be met; a created image stays in volatileImagesList
	 * until removeVolatileImage is called.
	 */
	public static VolatileImage createVolatileImage(GraphicsConfiguration gc, int width, int height, ImageCapabilities caps, int transparency) {

		VolatileImage image = null;

		try {

			if (gc == null) {
				GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
				GraphicsDevice gs = ge.getDefaultScreenDevice();
				gc = gs.getDefaultConfiguration();
			}

			image = gc.createCompatibleVolatileImage(width, height, caps, transparency);

			volatileImagesList.add(image);
		} catch (IllegalArgumentException e) {
			Log.getGlobalLogger().log("Wrong transparency argument for createVolatileImage !");
		} catch (AWTException e) {
			Log.getGlobalLogger().log("Can't create Volatile Image, this is a fatal error, upgrade your computer.");
		}
		return image;
	}

	public static void removeVolatileImage(VolatileImage image) {
		if (!volatileImagesList.contains(image)) {
			Log.getGlobalLogger().log("Can't find volatile image to remove: " + image);
		} else {
			volatileImagesList.remove(image);
		}
	}

	public static BufferedImage createBufferedImage(GraphicsConfiguration gc, int width, int height, int transparency) {
		BufferedImage image = null;

		try {

			if (gc == null) {
				GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
				GraphicsDevice gs = ge.getDefaultScreenDevice();
				gc = gs.getDefaultConfiguration();
			}

			image = gc.createCompatibleImage(width, height, transparency);

			bufferedImagesList.add(image);
		} catch (IllegalArgumentException e) {
			Log.getGlobalLogger().log("Wrong transparency argument for createBufferedImage !");
		}
		return image;
	}

	public static void removeBufferedImage(BufferedImage image) {
		if (!bufferedImagesList.contains(image)) {
			Log.getGlobalLogger().log("Can't find compatible image to remove: " + image);
		} else {
			bufferedImagesList.remove(image);
		}
	}

	public static void destroy() {
		// Queued tasks still run, but later asynchronous loads and deferred operations are
		// rejected by the executor with RejectedExecutionException.
		pool.shutdown();
	}

	/**
	 * Returns a scaled copy, or the input itself in four cases: the input is null, SIZE_AUTO is
	 * asked, it already has the target size, or SIZE_OPENGL_SQUARED is asked and both sides are at
	 * most 512.
	 */
	public static BufferedImage resizeImage(BufferedImage image, ImageSize s) {
		final int MAX_OPENGL_TEX_SIZE = 512;
		
		// Cas jamais pris en compte
		if (image == null ||
			((s == SIZE_OPENGL_SQUARED) && (image.getWidth() <= MAX_OPENGL_TEX_SIZE) && (image.getHeight() <= MAX_OPENGL_TEX_SIZE)) ||
			s == SIZE_AUTO ||
			(s.x == image.getWidth() && s.y == image.getHeight())) {
			return image;
		}

		AffineTransform at = new AffineTransform();

		double scalex = 1.0f;
		double scaley = 1.0f;
		if (s == ImageLoader.SIZE_OPENGL_SQUARED) {
			// Redimension en carrï¿½ puissance de deux, limitï¿½ ï¿½ MAX_OPENGL_TEX_SIZE
			int log2x = (int) (Math.log(image.getWidth()) / Math.log(2));
			int log2y = (int) (Math.log(image.getHeight()) / Math.log(2));
			int logmax = Math.max(log2x, log2y);
			int texSize = (int) (Math.pow(2, logmax));
			texSize = Math.min(texSize, MAX_OPENGL_TEX_SIZE);
			scalex = (double) texSize / image.getWidth();
			scaley = (double) texSize / image.getHeight();
		} else {
			// Each axis is scaled on its own, so the aspect ratio is not kept: scaling 320x240 to
			// 40x40 uses 0.125 and about 0.167.
			scalex = (double) s.x / image.getWidth();
			scaley = (double) s.y / image.getHeight();
		}

		at.scale(scalex, scaley);

		AffineTransformOp op = new AffineTransformOp(at, AffineTransformOp.TYPE_BILINEAR);
		BufferedImage imageScaled = op.filter(image, null);

		return imageScaled;
	}

	/**
	 * Returns a view sharing the source's pixel data when r lies fully inside the image. A
	 * rectangle that reaches outside, such as (90, 0, 20, 10) on a 100x100 image, gives back the
	 * whole image unchanged.
	 */
	public static BufferedImage getSubImage(BufferedImage image, Rectangle r) {
		Rectangle imgRect = new Rectangle(0, 0, image.getWidth(), image.getHeight());

		if (imgRect.contains(r)) {
			return image.getSubimage(r.x, r.y, r.width, r.height);
		}
		return image;
	}

	/**
	 * A SIZE_AUTO cache hit sets the icon on the component on the calling thread and returns an
	 * already done FutureImage; other component types are ignored here but rejected by the
	 * background task. Otherwise a cleared entry is dropped and a pool task loads and installs the
	 * icon, while the optional placeholder is loaded synchronously at the requested size.
	 */
	public static final FutureImage<ImageIcon> loadImageIcon(String fileName, JComponent component, ImageSize size,
			boolean setLoadingIfImageNotLoaded) 
	{
		SoftReference<ImageIcon> ref = imageIconsMap.get(fileName);
		if (ref != null && size == SIZE_AUTO) {
			ImageIcon image = ref.get();

			if (image != null)
			{
				if (component != null) {
					if (component instanceof JLabel) {
						((JLabel) component).setIcon(image);
						((JLabel) component).repaint();
					}
					else if (component instanceof JButton) {
						((JButton) component).setIcon(image);
						((JButton) component).repaint();
					}
				}
				return new FutureImage<ImageIcon>(null, ref.get());
			}
			imageIconsMap.remove(fileName);
		}

		LoadImageIconCallable callable = new LoadImageIconCallable(fileName, size, component);
		Future<ImageIcon> future = pool.submit(callable);

		ImageIcon image = null;
		if (setLoadingIfImageNotLoaded)
			image = _loadImageIcon(imageIsLoadingPath, size);

		FutureImage<ImageIcon> futureImage = new FutureImage<ImageIcon>(future, image);
		return futureImage;
	}

	/**
	 * This follows the same flow for BufferedImage but updates no component on a hit;
	 * toRepaintComponent is repainted only by the background task once loading ends.
	 */
	public static final FutureImage<BufferedImage> loadBufferedImage(String fileName, ImageSize size, boolean setLoadingIfImageNotLoaded,
			JComponent toRepaintComponent) {
		SoftReference<BufferedImage> ref = bufferedImagesMap.get(fileName);
		if (ref != null && size == SIZE_AUTO) {
			BufferedImage image = ref.get();

			if (image != null) {
				return new FutureImage<BufferedImage>(null, ref.get());
			}
			bufferedImagesMap.remove(fileName);
		}

		LoadImageCallable callable = new LoadImageCallable(fileName, size, toRepaintComponent);
		Future<BufferedImage> future = pool.submit(callable);

		BufferedImage image = null;
		if (setLoadingIfImageNotLoaded)
			image = _loadBufferedImage(imageIsLoadingPath, size);

		FutureImage<BufferedImage> futureImage = new FutureImage<BufferedImage>(future, image);
		return futureImage;
	}
	
	
    /**
     * With doIt true the operation runs on the calling thread and getResult is ready on return;
     * otherwise it is queued on the shared pool and no handle is returned.
     */
    public static void executeImageOperation(ImageOperation op, boolean doIt) {
    	if (doIt) {
    		op.run();
    	}
    	else {
    		pool.submit(op);
    	}
    }
}
