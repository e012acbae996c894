/*
 * Parses SVG data into an element tree with one RootGroup at its top, then turns that tree into a
 * Bitmap or an SvgPicture. The static loaders take a stream, a byte array, a raw resource id or a
 * path and pass the data to parse. They render the result through Renderer and call reset in a
 * finally block, so the tree is released even when rendering throws. During parsing, attach links
 * each element to its parent and sets the root, and findReference later resolves references by
 * searching that tree. computeBounds and getBounds derive the drawing size from the root's x, y,
 * width, height and view box.
 */
package fr.pcsoft.wdjava.ui.drawing.stroke;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.RectF;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import fr.pcsoft.wdjava.core.application.ApplicationServices;
import fr.pcsoft.wdjava.core.debug.DebugLog;
import fr.pcsoft.wdjava.core.resource.ResourceLoader;
import fr.pcsoft.wdjava.core.utils.StreamUtils;
import fr.pcsoft.wdjava.file.FileUtils;

public class SvgImage implements SvgNode {
    /**
     * The loaders in this class pass 0 to parse, not this value.
     */
    public static final int DEFAULT_FLAG = 1;
    private static final String[] MESSAGES = {decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray("")),
            decode(toCharArray(""))};
    /**
     * Set by attach during parsing. It is null before that and after reset, and in that state the
     * bound methods return an empty or null rectangle.
     */
    private RootGroup root = null;
    private String name = null;
    private String title = null;
    private String baseUri = null;

    /**
     * Tries three sources in turn: the size computed from the root's attributes, then the view
     * box, then a fixed 512 by 512 square at the origin. With no parsed root it returns a
     * zero-size rectangle, so this method never returns null.
     */
    public final RectF getBounds(float dpi) {
        if (this.root != null) {
            RectF bounds = this.computeBounds(dpi);
            if (bounds != null) return bounds;
            else {
                RectF viewBox = this.root.getViewBox();
                if (viewBox != null) return viewBox;
                else return new RectF(0.0F, 0.0F, 512.0F, 512.0F);
            }
        } else return new RectF(0.0F, 0.0F, 0.0F, 0.0F);
    }

    public final void setBaseUri(String baseUri) {
        this.baseUri = baseUri;
    }

    public static final SvgPicture loadPictureFromStream(InputStream in) {
        // A parse failure gives null here, and that null is passed on to the caller instead of an
        // exception.
        SvgImage image = SvgImage.parse(in, 0);
        if (image != null) {
            try {
                return SvgImage.toPicture(image);
            } finally {
                image.reset();
            }
        }
        return null;
    }

    // Depth-first search of the element tree, starting at the root when no parent is given
    private SvgElement findById(ChildList root, String id) {
        // A null start means the search begins at this.root. The start element's own id is checked
        // before its children, and nested ChildList elements are searched before their later
        // siblings, so the first match in document order wins. The id must be non-null because
        // equals is called on it.
        if (root == null) root = this.root;
        SvgElement rootElement = (SvgElement) root;
        if (id.equals(rootElement.getId())) return rootElement;
        for (SvgNodeBase node : root.getChildren()) {
            if (node instanceof SvgElement) {
                SvgElement element = (SvgElement) node;
                if (id.equals(element.getId())) return element;
                if (element instanceof ChildList) {
                    SvgElement found = this.findById((ChildList) element, id);
                    if (found != null) return found;
                }
            }
        }
        return null;
    }

    final SvgNodeBase findReference(String id) {
        if (id == null) return null;
        else {
            // A null id gives null. Otherwise the id must be longer than one character and pass
            // the prefix check. Its first character is then dropped and the rest is looked up with
            // findById, so a one-character id never resolves.
            return id.length() > 1 && id.startsWith("") ? this.findById(null, id.substring(1)) : null;
        }
    }

    public final void setName(String name) {
        this.name = name;
    }

    public static final SvgPicture loadPictureFromBytes(byte[] bytes) {
        SvgImage image = SvgImage.parse(new ByteArrayInputStream(bytes), 0);
        if (image != null) {
            try {
                return SvgImage.toPicture(image);
            } finally {
                image.reset();
            }
        }
        return null;
    }

    public final void setTitle(String newTitle) {
        this.title = newTitle;
    }

    public static final Bitmap loadBitmapFromStream(InputStream in, int width, int height) {
        SvgImage image = SvgImage.parse(in, 0);
        if (image != null) {
            try {
                return SvgImage.renderBitmap(image, width, height);
            } finally {
                image.reset();
            }
        }
        return null;
    }

    public static final Bitmap loadBitmapFromPath(String path, int width, int height) {
        SvgImage image = openFromPath(path);
        if (image != null) {
            try {
                return SvgImage.renderBitmap(image, width, height);
            } finally {
                image.reset();
            }
        }
        return null;
    }

    /**
     * A path that ResourceLoader maps to a positive resource id is read from the packaged
     * resources. Any other path is opened as a file.
     */
    public static final SvgImage openFromPath(String path) {
        int resourceId = ResourceLoader.findResourceId(path);
        if (resourceId > 0) return SvgImage.openResource(resourceId);
        return SvgImage.openFile(FileUtils.getFile(path));
    }

    public final RectF computeBounds(float dpi) {
        if (this.root != null) {
            Length width = this.root.width;
            Length height = this.root.height;
            Length x = this.root.x;
            Length y = this.root.y;
            RectF viewBox = this.root.getViewBox();
            // Width decides the result. With no width the method returns the view box, or null
            // when there is none, even if a height is set. A percentage is taken relative to the
            // view box: 50% of a 200-wide box gives 100. Other units go through toPixels with the
            // given dpi.
            if (width != null) {
                float widthPixels;
                if (width.getUnit() == LengthUnit.percent && viewBox != null)
                    widthPixels = width.getValue() * viewBox.width() / 100.0F;
                else
                    widthPixels = width.toPixels(dpi);
                float heightPixels;
                if (height != null)
                    if (height.getUnit() == LengthUnit.percent && viewBox != null)
                        heightPixels = height.getValue() * viewBox.height() / 100.0F;
                    else
                        heightPixels = height.toPixels(dpi);
                else
                if (viewBox != null)
                    heightPixels = viewBox.height() * widthPixels / viewBox.width();
                else
                    heightPixels = widthPixels;
                // A missing x or y places the box at the origin. The rectangle spans from (x, y)
                // to (x + width, y + height).
                float xPixels;
                if (x != null)
                    xPixels = x.toPixels(dpi);
                else
                    xPixels = 0.0F;
                float yPixels;
                if (y != null)
                    yPixels = y.toPixels(dpi);
                else
                    yPixels = 0.0F;
                return new RectF(xPixels, yPixels, xPixels + widthPixels, yPixels + heightPixels);
            } else return viewBox != null ? viewBox : null;
        } else return null;
    }

    public static final SvgImage openResource(int resourceId) {
        try {
            // The stream is closed in the finally block whether parsing succeeds or fails. A
            // missing resource is logged and turned into null instead of being thrown.
            InputStream stream = ApplicationServices.getInstance().getResources().openRawResource(resourceId);
            try {
                return SvgImage.parse(stream, 0);
            } finally {
                StreamUtils.closeQuietly(stream);
            }
        } catch (Resources.NotFoundException e) {
            DebugLog.error(MESSAGES[4], e);
            return null;
        }
    }

    public static final SvgImage openFile(File file) {
        try {
            // A missing file is logged and gives null. The stream is closed after parsing in
            // either case.
            InputStream stream = new BufferedInputStream(new FileInputStream(file));
            try {
                return SvgImage.parse(stream, 0);
            } finally {
                StreamUtils.closeQuietly(stream);
            }
        } catch (FileNotFoundException e) {
            DebugLog.error(MESSAGES[6], e);
            return null;
        }
    }

    public static final Bitmap loadBitmapResource(int resId, int width, int height) {
        SvgImage image = openResource(resId);
        if (image != null) {
            try {
                return renderBitmap(image, width, height);
            } finally {
                image.reset();
            }
        }
        return null;
    }

    public static final SvgPicture loadPictureResource(int resId) {
        SvgImage image = SvgImage.openResource(resId);
        if (image != null) {
            try {
                return SvgImage.toPicture(image);
            } finally {
                image.reset();
            }
        }
        return null;
    }

    public static final SvgPicture loadPictureFromPath(String path) {
        int resourceId = ResourceLoader.findResourceId(path);
        if (resourceId > 0) return loadPictureResource(resourceId);
        else {
            SvgImage image = openFile(FileUtils.getFile(path));
            if (image != null) {
                try {
                    return SvgImage.toPicture(image);
                } finally {
                    image.reset();
                }
            }
            return null;
        }
    }

    public static final Bitmap loadBitmapFromBytes(byte[] bytes, int width, int height) {
        SvgImage image = SvgImage.parse(new ByteArrayInputStream(bytes), 0);
        if (image != null) {
            try {
                return SvgImage.renderBitmap(image, width, height);
            } finally {
                image.reset();
            }
        }
        return null;
    }

    public static final SvgImage parse(InputStream in, int flag) {
        // The parser is released in the finally block on every path. A SvgParseException is logged
        // and mapped to null, so every loader built on this method reports bad data as a null
        // result.
        SvgParser parser = new SvgParser();
        SvgImage image;
        try {
            image = parser.parse(in, flag);
        } catch (SvgParseException e) {
            DebugLog.error(MESSAGES[5], e);
            return null;
        } finally {
            parser.release();
        }
        return image;
    }

    public static final Bitmap renderBitmap(SvgImage svg, int width, int height) {
        // A null image gives null. A Resources.NotFoundException from Renderer is rethrown
        // unchanged, so it reaches the caller of a bitmap loader after that loader's finally block
        // has reset the image.
        if (svg != null) {
            Bitmap bitmap;
            try {
                bitmap = Renderer.createBitmap(svg, width, height);
            } catch (Resources.NotFoundException e) {
                throw e;
            }
            return bitmap;
        } else {
            return null;
        }
    }

    public final String getBaseUri() {
        return this.baseUri;
    }

    /**
     * Returns an empty string instead of null, so callers need no null check.
     */
    public final String getTitle() {
        return this.title != null ? this.title : "";
    }

    final void attach(SvgNode parent, SvgElement element) throws SvgParseException {
        // Directly under the image, only a RootGroup may be attached, and it becomes the root. The
        // assertion flags a second root only in debug logging, and the assignment still replaces
        // the first. Under a ChildList the element is added first and then given its parent link.
        // Any other parent kind is rejected with a SvgParseException.
        if (parent == this) {
            if (element instanceof RootGroup) {
                DebugLog.assertNull(this.root, MESSAGES[3]);
                this.root = (RootGroup) element;
            } else {
                throw new SvgParseException(MESSAGES[2]);
            }
        } else if (parent instanceof ChildList) {
            ChildList childList = (ChildList) parent;
            childList.addChild(element);
            element.setParent(childList);
        } else throw new SvgParseException(MESSAGES[1]);
    }

    public final RootGroup getRoot() {
        return this.root;
    }

    SvgImage() {
    }

    public final SvgBitmapDrawable newTile(int width, int height) {
        return new SvgBitmapDrawable(this, width, height);
    }

    public static final SvgPicture toPicture(SvgImage svg) {
        // Passes 0 for width and height, which leaves the picture size to Renderer.
        return renderPicture(svg, 0, 0);
    }

    public static final SvgPicture renderPicture(SvgImage svg, int width, int height) {
        // Returns null when the image is null or Renderer produces no picture. A
        // Resources.NotFoundException thrown while wrapping the picture is rethrown as it is.
        if (svg != null) {
            Picture pic = Renderer.createPicture(svg, width, height);
            if (pic != null) {
                SvgPicture p;
                try {
                    p = new SvgPicture(pic);
                } catch (Resources.NotFoundException e) {
                    throw e;
                }
                return p;
            }
        }
        return null;
    }

    public final String getName() {
        // Returns an empty string instead of null, like getTitle.
        return this.name != null ? this.name : "";
    }

    /**
     * The image is the top of the tree, so it has no parent, and setParent rejects any attempt to
     * nest it.
     */
    @Override
    public SvgNode getParent() {
        return null;
    }

    @Override
    public SvgImage getContent() {
        return this;
    }

    @Override
    public void setParent(ChildList parent) throws SvgParseException {
        throw new SvgParseException(MESSAGES[0]);
    }

    @Override
    public void reset() {
        // Resets the root's subtree before dropping it, then clears the name, title and base URI.
        // After this, getBounds returns a zero rectangle and computeBounds returns null.
        if (this.root != null) {
            this.root.reset();
            this.root = null;
        }
        this.name = null;
        this.title = null;
        this.baseUri = null;
    }

    // Unmasks a string with a rotating five-value XOR key
    private static String decode(char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            int k = i % 5;
            chars[i] = (char) (c ^ (k != 0 ? k != 1 ? k != 2 ? k != 3 ? 115 : 64 : 42 : 55 : 49));
        }
        return new String(chars).intern();
    }

    private static char[] toCharArray(String message) {
        char[] chars = message.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 0x73);
        }
        return chars;
    }
}
