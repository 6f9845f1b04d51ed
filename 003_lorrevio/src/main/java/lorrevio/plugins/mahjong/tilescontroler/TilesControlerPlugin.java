/*
 * Reads a tiles configuration and turns it into named properties on a Model. Those properties are
 * two meshes, four texture strings, a shader string, an association fade time, four lights of
 * eight values each, one material, billboard values and shadow values. The instance path works in
 * two steps: onWorkingConfigurationChanged parses the working configuration into the fields, and
 * update then copies every field into the model under fixed keys. As a result, update always
 * publishes whatever the last configuration change stored. The static onUpdate parses a given
 * Configuration and writes the same 58 keys straight into a given Model without reading or
 * changing any field.
 */
package lorrevio.plugins.mahjong.tilescontroler;

import lorrevio.configurations.Configuration;
import lorrevio.model.Model;
import lorrevio.plugins.ControlerPlugin;
import lorrevio.properties.PropertyContainer;
import lorrevio.utils.loaders.MD2;
import lorrevio.utils.loaders.MD2Manager;
import lorrevio.utils.messages.Message;
import lorrevio.utils.string.StringUtils;

import java.util.ArrayList;

import javax.vecmath.Vector3f;
import javax.vecmath.Vector4f;

/**
 * Class of the configuration controler plugin.
 */
public class TilesControlerPlugin extends ControlerPlugin
{
  /**
   * Mesh loaded from the MESH path. It starts null, and a load that throws skips the assignment,
   * so a later configuration naming an unloadable file leaves the previously loaded mesh in place.
   */
  MD2.Model mModel = null;
  /**
   * Follows the same rule as mModel, for the SUBMESH path; the two are loaded independently.
   */
  MD2.Model mSubModel = null;
  /**
   * Texture and shader entries are kept as the raw strings from the configuration, and nothing in
   * this class opens or checks those files.
   */
  String    mTextureBackground = null;
  String    mTextureForeground = null;
  String    mTextureForegroundBump = null;
  String    mTextureForegroundEnv = null;
  String    mShader = null;
  /**
   * Unlike every other field, this one starts at 0 rather than null, so update publishes a number
   * even before any configuration has been read.
   */
  Float     mAssociationFadeTime = new Float(0.f);
  /**
   * Four lights follow, indexed 0 to 3 by the name suffix, each with eight values. Ambient,
   * diffuse, specular and position are four-component vectors, spot cut-off and exponent are
   * floats, and spot direction and attenuation are three-component vectors. All start null and
   * change only when a configuration with the matching LIGHTn container is read.
   */
  Vector4f  mLightAmbient0 = null;
  Vector4f  mLightDiffuse0 = null;
  Vector4f  mLightSpecular0 = null;
  Vector4f  mLightPosition0 = null;
  Float     mLightSpotCutOff0 = null;
  Float     mLightSpotExponent0 = null;
  Vector3f  mLightSpotDirection0 = null;
  Vector3f  mLightAttenuation0 = null;
  Vector4f  mLightAmbient1 = null;
  Vector4f  mLightDiffuse1 = null;
  Vector4f  mLightSpecular1 = null;
  Vector4f  mLightPosition1 = null;
  Float     mLightSpotCutOff1 = null;
  Float     mLightSpotExponent1 = null;
  Vector3f  mLightSpotDirection1 = null;
  Vector3f  mLightAttenuation1 = null;
  Vector4f  mLightAmbient2 = null;
  Vector4f  mLightDiffuse2 = null;
  Vector4f  mLightSpecular2 = null;
  Vector4f  mLightPosition2 = null;
  Float     mLightSpotCutOff2 = null;
  Float     mLightSpotExponent2 = null;
  Vector3f  mLightSpotDirection2 = null;
  Vector3f  mLightAttenuation2 = null;
  Vector4f  mLightAmbient3 = null;
  Vector4f  mLightDiffuse3 = null;
  Vector4f  mLightSpecular3 = null;
  Vector4f  mLightPosition3 = null;
  Float     mLightSpotCutOff3 = null;
  Float     mLightSpotExponent3 = null;
  Vector3f  mLightSpotDirection3 = null;
  Vector3f  mLightAttenuation3 = null;
  /**
   * Material values are filled from the MATERIAL container and, like the lights, keep their old
   * values when that container is absent from a later configuration.
   */
  Vector4f  mMaterialAmbient = null;
  Vector4f  mMaterialDiffuse = null;
  Vector4f  mMaterialSpecular = null;
  Vector4f  mMaterialEmission = null;
  Float     mMaterialShininess = null;
  /**
   * Billboard values are read from top-level configuration keys rather than a sub-container, so
   * every configuration change reassigns all of them.
   */
  Vector4f  mBillboadUvs = null;
  Float     mBillboadSelFade = null;
  Float     mBillboadSelRot = null;
  Float     mBillboadSelSize1 = null;
  Float     mBillboadSelSize2 = null;
  Float     mBillboadAssFade = null;
  Float     mBillboadAssRot = null;
  Float     mBillboadAssSize1 = null;
  Float     mBillboadAssSize2 = null;
  Vector4f  mBillboardCountUVs = null;
  Vector4f  mBillboardCountPos = null;
  /**
   * Shadow values are reassigned on every configuration change in the same unconditional way as
   * the billboard fields.
   */
  Vector4f  mShadowUV = null;
  Float     mShadowINC = null;

  /**
   * Constructor
   * @param aModel
   * @param aWorkingDirectoryAbsolutePath
   */
  public TilesControlerPlugin(Model aModel,
                              String aWorkingDirectoryAbsolutePath)
  {
    // Passes the name tilescontroler, the float and the two arguments to ControlerPlugin
    // unchanged. No field is loaded here, so all values stay at their defaults until
    // onWorkingConfigurationChanged runs.
    super("tilescontroler",
          0.522f,
          aModel,
          aWorkingDirectoryAbsolutePath);
  }

  /**
   * Adds no message handling of its own; every message goes to the base class.
   */
  @Override
  public void onMessage(Message aMessage)
  {
    super.onMessage(aMessage);
  }

  /**
   * No extra setup is done; the fields are filled only by onWorkingConfigurationChanged.
   */
  @Override
  public void initialize()
  {
    super.initialize();
  }

  /**
   * Only the base teardown runs; the cached meshes and value fields are not cleared here.
   */
  @Override
  public void destroy()
  {
    super.destroy();
  }

  /**
   * Writes all 58 fields into the model, passing true each time. It reads fields only and parses
   * nothing, so it publishes null for any value no configuration has supplied yet, and 0 for the
   * fade time.
   */
  @Override
  protected void update()
  {
    // The key strings here must match the ones in onUpdate, which writes the same keys from a
    // Configuration instead of from these fields; a renamed key has to change in both.
    getModel().addSimpleProperty("TILES_MESH"
                                 ,mModel
                                 ,true);
    getModel().addSimpleProperty("TILES_SUBMESH"
                                 ,mSubModel
                                 ,true);
    getModel().addSimpleProperty("TILES_BACKGROUNDTEXTURE"
                                 ,mTextureBackground
                                 ,true);
    getModel().addSimpleProperty("TILES_FOREGROUNDTEXTURE"
                                 ,mTextureForeground
                                 ,true);
      getModel().addSimpleProperty("TILES_FOREGROUNDBUMPTEXTURE"
                                   ,mTextureForegroundBump
                                   ,true);
      getModel().addSimpleProperty("TILES_FOREGROUNDENVTEXTURE"
                                   ,mTextureForegroundEnv
                                   ,true);
      getModel().addSimpleProperty("TILES_SHADER"
                                   ,mShader
                                   ,true);
      // Published as the Float stored by the last configuration change, which is 0 when that
      // configuration's text failed to parse.
      getModel().addSimpleProperty("TILES_ASSOCIATION_FADE_TIME"
                                   ,mAssociationFadeTime
                                   ,true);
      // Each light writes eight keys ending in its index. The configuration names these values
      // AMBIENT, SPOT_CUT_OFF and so on inside a LIGHTn container, while the model keys add the
      // TILES_LIGHT_ prefix and the index.
      getModel().addSimpleProperty("TILES_LIGHT_AMBIENT0"
                                   ,mLightAmbient0
                                   ,true);
      getModel().addSimpleProperty("TILES_LIGHT_DIFFUSE0"
                                   ,mLightDiffuse0
                                   ,true);
      getModel().addSimpleProperty("TILES_LIGHT_SPECULAR0"
                                   ,mLightSpecular0
                                   ,true);
      getModel().addSimpleProperty("TILES_LIGHT_POSITION0"
                                   ,mLightPosition0
                                   ,true);
      getModel().addSimpleProperty("TILES_LIGHT_ATTENUATION0"
                                   ,mLightAttenuation0
                                   ,true);
      getModel().addSimpleProperty("TILES_LIGHT_SPOT_CUT_OFF0"
                                   ,mLightSpotCutOff0
                                   ,true);
      getModel().addSimpleProperty("TILES_LIGHT_SPOT_EXPONENT0"
                                   ,mLightSpotExponent0
                                   ,true);
      getModel().addSimpleProperty("TILES_LIGHT_SPOT_DIRECTION0"
                                   ,mLightSpotDirection0
                                   ,true);
      getModel().addSimpleProperty("TILES_LIGHT_AMBIENT1"
                                   ,mLightAmbient1
                                   ,true);
      getModel().addSimpleProperty("TILES_LIGHT_DIFFUSE1"
                                   ,mLightDiffuse1
                                   ,true);
      getModel().addSimpleProperty("TILES_LIGHT_SPECULAR1"
                                   ,mLightSpecular1
                                   ,true);
      getModel().addSimpleProperty("TILES_LIGHT_POSITION1"
                                   ,mLightPosition1
                                   ,true);
      getModel().addSimpleProperty("TILES_LIGHT_ATTENUATION1"
                                   ,mLightAttenuation1
                                   ,true);
      getModel().addSimpleProperty("TILES_LIGHT_SPOT_CUT_OFF1"
                                   ,mLightSpotCutOff1
                                   ,true);
      getModel().addSimpleProperty("TILES_LIGHT_SPOT_EXPONENT1"
                                   ,mLightSpotExponent1
                                   ,true);
      getModel().addSimpleProperty("TILES_LIGHT_SPOT_DIRECTION1"
                                   ,mLightSpotDirection1
                                   ,true);
      getModel().addSimpleProperty("TILES_LIGHT_AMBIENT2"
                                   ,mLightAmbient2
                                   ,true);
      getModel().addSimpleProperty("TILES_LIGHT_DIFFUSE2"
                                   ,mLightDiffuse2
                                   ,true);
      getModel().addSimpleProperty("TILES_LIGHT_SPECULAR2"
                                   ,mLightSpecular2
                                   ,true);
      getModel().addSimpleProperty("TILES_LIGHT_POSITION2"
                                   ,mLightPosition2
                                   ,true);
      getModel().addSimpleProperty("TILES_LIGHT_ATTENUATION2"
                                   ,mLightAttenuation2
                                   ,true);
      getModel().addSimpleProperty("TILES_LIGHT_SPOT_CUT_OFF2"
                                   ,mLightSpotCutOff2
                                   ,true);
      getModel().addSimpleProperty("TILES_LIGHT_SPOT_EXPONENT2"
                                   ,mLightSpotExponent2
                                   ,true);
      getModel().addSimpleProperty("TILES_LIGHT_SPOT_DIRECTION2"
                                   ,mLightSpotDirection2
                                   ,true);
      getModel().addSimpleProperty("TILES_LIGHT_AMBIENT3"
                                   ,mLightAmbient3
                                   ,true);
      getModel().addSimpleProperty("TILES_LIGHT_DIFFUSE3"
                                   ,mLightDiffuse3
                                   ,true);
      getModel().addSimpleProperty("TILES_LIGHT_SPECULAR3"
                                   ,mLightSpecular3
                                   ,true);
      getModel().addSimpleProperty("TILES_LIGHT_POSITION3"
                                   ,mLightPosition3
                                   ,true);
      getModel().addSimpleProperty("TILES_LIGHT_ATTENUATION3"
                                   ,mLightAttenuation3
                                   ,true);
      getModel().addSimpleProperty("TILES_LIGHT_SPOT_CUT_OFF3"
                                   ,mLightSpotCutOff3
                                   ,true);
      getModel().addSimpleProperty("TILES_LIGHT_SPOT_EXPONENT3"
                                   ,mLightSpotExponent3
                                   ,true);
      getModel().addSimpleProperty("TILES_LIGHT_SPOT_DIRECTION3"
                                   ,mLightSpotDirection3
                                   ,true);
      // Five material keys, filled from the MATERIAL container fields.
      getModel().addSimpleProperty("TILES_MATERIAL_AMBIENT"
                                   ,mMaterialAmbient
                                   ,true);
      getModel().addSimpleProperty("TILES_MATERIAL_DIFFUSE"
                                   ,mMaterialDiffuse
                                   ,true);
      getModel().addSimpleProperty("TILES_MATERIAL_SPECULAR"
                                   ,mMaterialSpecular
                                   ,true);
      getModel().addSimpleProperty("TILES_MATERIAL_EMISSION"
                                   ,mMaterialEmission
                                   ,true);
      getModel().addSimpleProperty("TILES_MATERIAL_SHININESS"
                                   ,mMaterialShininess
                                   ,true);
      // Billboard and shadow keys carry no TILES_ prefix and use the same strings as the
      // configuration keys they were read from; for example, BILLBOARD_SEL_FADE is read and
      // published under that one name.
      getModel().addSimpleProperty("BILLBOARD_TEXTURE_UV"
                                   ,mBillboadUvs
                                   ,true);
      getModel().addSimpleProperty("BILLBOARD_SEL_FADE"
                                   ,mBillboadSelFade
                                   ,true);
      getModel().addSimpleProperty("BILLBOARD_SEL_ROT"
                                   ,mBillboadSelRot
                                   ,true);
      getModel().addSimpleProperty("BILLBOARD_SEL_SIZE1"
                                   ,mBillboadSelSize1
                                   ,true);
      getModel().addSimpleProperty("BILLBOARD_SEL_SIZE2"
                                   ,mBillboadSelSize2
                                   ,true);
      getModel().addSimpleProperty("BILLBOARD_ASS_FADE"
                                   ,mBillboadAssFade
                                   ,true);
      getModel().addSimpleProperty("BILLBOARD_ASS_ROT"
                                   ,mBillboadAssRot
                                   ,true);
      getModel().addSimpleProperty("BILLBOARD_ASS_SIZE1"
                                   ,mBillboadAssSize1
                                   ,true);
      getModel().addSimpleProperty("BILLBOARD_ASS_SIZE2"
                                   ,mBillboadAssSize2
                                   ,true);
      getModel().addSimpleProperty("BILLBOARD_COUNT_UV"
                                   ,mBillboardCountUVs
                                   ,true);
      getModel().addSimpleProperty("BILLBOARD_COUNT_POS"
                                   ,mBillboardCountPos
                                   ,true);
      // The shadow pair closes the list, making 58 keys in total: 2 meshes, 4 textures, shader,
      // fade time, 32 light values, 5 material values, 11 billboard values and 2 shadow values.
      getModel().addSimpleProperty("SHADOW_UV"
                                   ,mShadowUV
                                   ,true);
      getModel().addSimpleProperty("SHADOW_INC"
                                   ,mShadowINC
                                   ,true);
  }

  /**
   * Fill the model from a configuration file.
   * @param aModel
   * @param aConfiguration
   */
  public static void onUpdate(Model aModel,
                              Configuration aConfiguration)
  {
    // Sanity check
    if (aConfiguration == null)
    {
      // A null configuration leaves the model untouched: none of the keys is written, not even
      // with null.
      return;
    }
    // Get the content
    PropertyContainer pc = aConfiguration.getPropertyContainer();
    // Get the informations
    String mesh = pc.getString("MESH");
    // Meshes here are loaded through MD2Manager.loadModel, unlike the instance path, which calls
    // MD2.loadMD2 inside a try/catch.
    MD2.Model md2 = MD2Manager.loadModel(mesh);
    String submesh = pc.getString("SUBMESH");
    MD2.Model submd2 = MD2Manager.loadModel(submesh);
    // Texture and shader entries are forwarded as raw strings, exactly as getString returns them.
    String TextureBackground = pc.getString("BACKGROUNDTEXTURE");
    String TextureForeground = pc.getString("FOREGROUNDTEXTURE");
    String TextureForegroundBump = pc.getString("FOREGROUNDBUMPTEXTURE");
    String TextureForegroundEnv = pc.getString("FOREGROUNDENVTEXTURE");
    String shader = pc.getString("SHADER");
    // Starts at 0, so text that fails to parse, for example "fast", leaves the published fade time
    // at 0 after the stack trace is printed, while "0.25" yields 0.25.
    float asstime = 0.f;
    try
    {
      asstime = Float.parseFloat(pc.getString("ASSOCIATION_FADE_TIME"));
    }
    catch (NumberFormatException ex)
    {
      ex.printStackTrace();
    }
    // These locals start null, so without a LIGHT0 container all eight light 0 keys are written
    // with null.
    Vector4f ambient = null;
    Vector4f diffuse = null;
    Vector4f specular = null;
    Vector4f position = null;
    Float    cutoff = null;
    Float    exponent = null;
    Vector3f direction = null;
    Vector3f attenuation = null;
    ArrayList<PropertyContainer> lpcs = null;
    // getPropertyContainers returns a list of every LIGHT0 container, or null when there is none,
    // which skips the loop.
    lpcs = pc.getPropertyContainers("LIGHT0");
    if (lpcs != null)
    {
      // Every container in the list writes the same locals, so with two LIGHT0 containers only the
      // second one's values reach the model.
      for(PropertyContainer lpc : lpcs)
      {
        // Get the data
        ambient = StringUtils.vector4fFromString(lpc.getString("AMBIENT"));
        // Each value goes through StringUtils, which turns the text into the vector or Float type
        // that the model key carries.
        diffuse = StringUtils.vector4fFromString(lpc.getString("DIFFUSE"));
        specular = StringUtils.vector4fFromString(lpc.getString("SPECULAR"));
        position = StringUtils.vector4fFromString(lpc.getString("POSITION"));
        cutoff = StringUtils.floatFromString(lpc.getString("SPOT_CUT_OFF"));
        exponent = StringUtils.floatFromString(lpc.getString("SPOT_EXPONENT"));
        direction = StringUtils.vector3fFromString(lpc.getString("SPOT_DIRECTION"));
        attenuation = StringUtils.vector3fFromString(lpc.getString("ATTENUATION"));
      }
    }
    // Light 0 is published right after its parse and before the locals are cleared for light 1.
    // Moving these calls below that reset would publish nulls for light 0.
    aModel.addSimpleProperty("TILES_LIGHT_AMBIENT0"
                             ,ambient
                             ,true);
    aModel.addSimpleProperty("TILES_LIGHT_DIFFUSE0"
                             ,diffuse
                             ,true);
    aModel.addSimpleProperty("TILES_LIGHT_SPECULAR0"
                             ,specular
                             ,true);
    aModel.addSimpleProperty("TILES_LIGHT_POSITION0"
                             ,position
                             ,true);
    aModel.addSimpleProperty("TILES_LIGHT_SPOT_CUT_OFF0"
                             ,cutoff
                             ,true);
    aModel.addSimpleProperty("TILES_LIGHT_SPOT_EXPONENT0"
                             ,exponent
                             ,true);
    aModel.addSimpleProperty("TILES_LIGHT_SPOT_DIRECTION0"
                             ,direction
                             ,true);
    aModel.addSimpleProperty("TILES_LIGHT_ATTENUATION0"
                             ,attenuation
                             ,true);
    // The locals are reset before this block, so a missing LIGHT1 publishes null values under the
    // light 1 keys. The same reset runs before lights 2 and 3.
    ambient = diffuse = specular = position = null; cutoff = exponent = null; direction = attenuation = null;
    // Parses LIGHT1 into the cleared locals, the same way as LIGHT0.
    lpcs = pc.getPropertyContainers("LIGHT1");
    if (lpcs != null)
    {
      for(PropertyContainer lpc : lpcs)
      {
        // Get the data
        ambient = StringUtils.vector4fFromString(lpc.getString("AMBIENT"));
        diffuse = StringUtils.vector4fFromString(lpc.getString("DIFFUSE"));
        specular = StringUtils.vector4fFromString(lpc.getString("SPECULAR"));
        position = StringUtils.vector4fFromString(lpc.getString("POSITION"));
        cutoff = StringUtils.floatFromString(lpc.getString("SPOT_CUT_OFF"));
        exponent = StringUtils.floatFromString(lpc.getString("SPOT_EXPONENT"));
        direction = StringUtils.vector3fFromString(lpc.getString("SPOT_DIRECTION"));
        attenuation = StringUtils.vector3fFromString(lpc.getString("ATTENUATION"));
      }
    }
    // Published before the locals are cleared again for light 2.
    aModel.addSimpleProperty("TILES_LIGHT_AMBIENT1"
                             ,ambient
                             ,true);
    aModel.addSimpleProperty("TILES_LIGHT_DIFFUSE1"
                             ,diffuse
                             ,true);
    aModel.addSimpleProperty("TILES_LIGHT_SPECULAR1"
                             ,specular
                             ,true);
    aModel.addSimpleProperty("TILES_LIGHT_POSITION1"
                             ,position
                             ,true);
    aModel.addSimpleProperty("TILES_LIGHT_SPOT_CUT_OFF1"
                             ,cutoff
                             ,true);
    aModel.addSimpleProperty("TILES_LIGHT_SPOT_EXPONENT1"
                             ,exponent
                             ,true);
    aModel.addSimpleProperty("TILES_LIGHT_SPOT_DIRECTION1"
                             ,direction
                             ,true);
    aModel.addSimpleProperty("TILES_LIGHT_ATTENUATION1"
                             ,attenuation
                             ,true);
    // Clearing again here keeps LIGHT1 values from leaking into the light 2 keys when LIGHT2 is
    // absent.
    ambient = diffuse = specular = position = null; cutoff = exponent = null; direction = attenuation = null;
    lpcs = pc.getPropertyContainers("LIGHT2");
    if (lpcs != null)
    {
      for(PropertyContainer lpc : lpcs)
      {
        // Get the data
        ambient = StringUtils.vector4fFromString(lpc.getString("AMBIENT"));
        diffuse = StringUtils.vector4fFromString(lpc.getString("DIFFUSE"));
        specular = StringUtils.vector4fFromString(lpc.getString("SPECULAR"));
        position = StringUtils.vector4fFromString(lpc.getString("POSITION"));
        cutoff = StringUtils.floatFromString(lpc.getString("SPOT_CUT_OFF"));
        exponent = StringUtils.floatFromString(lpc.getString("SPOT_EXPONENT"));
        direction = StringUtils.vector3fFromString(lpc.getString("SPOT_DIRECTION"));
        attenuation = StringUtils.vector3fFromString(lpc.getString("ATTENUATION"));
      }
    }
    // Published before the last reset, so light 2 keeps its own values.
    aModel.addSimpleProperty("TILES_LIGHT_AMBIENT2"
                             ,ambient
                             ,true);
    aModel.addSimpleProperty("TILES_LIGHT_DIFFUSE2"
                             ,diffuse
                             ,true);
    aModel.addSimpleProperty("TILES_LIGHT_SPECULAR2"
                             ,specular
                             ,true);
    aModel.addSimpleProperty("TILES_LIGHT_POSITION2"
                             ,position
                             ,true);
    aModel.addSimpleProperty("TILES_LIGHT_SPOT_CUT_OFF2"
                             ,cutoff
                             ,true);
    aModel.addSimpleProperty("TILES_LIGHT_SPOT_EXPONENT2"
                             ,exponent
                             ,true);
    aModel.addSimpleProperty("TILES_LIGHT_SPOT_DIRECTION2"
                             ,direction
                             ,true);
    aModel.addSimpleProperty("TILES_LIGHT_ATTENUATION2"
                             ,attenuation
                             ,true);
    // The final reset lets a missing LIGHT3 publish null for all eight light 3 keys.
    ambient = diffuse = specular = position = null; cutoff = exponent = null; direction = attenuation = null;
    lpcs = pc.getPropertyContainers("LIGHT3");
    if (lpcs != null)
    {
      for(PropertyContainer lpc : lpcs)
      {
        // Get the data
        ambient = StringUtils.vector4fFromString(lpc.getString("AMBIENT"));
        diffuse = StringUtils.vector4fFromString(lpc.getString("DIFFUSE"));
        specular = StringUtils.vector4fFromString(lpc.getString("SPECULAR"));
        position = StringUtils.vector4fFromString(lpc.getString("POSITION"));
        cutoff = StringUtils.floatFromString(lpc.getString("SPOT_CUT_OFF"));
        exponent = StringUtils.floatFromString(lpc.getString("SPOT_EXPONENT"));
        direction = StringUtils.vector3fFromString(lpc.getString("SPOT_DIRECTION"));
        attenuation = StringUtils.vector3fFromString(lpc.getString("ATTENUATION"));
      }
    }
    // After this block, all 32 light keys have been written whether or not their containers
    // existed.
    aModel.addSimpleProperty("TILES_LIGHT_AMBIENT3"
                             ,ambient
                             ,true);
    aModel.addSimpleProperty("TILES_LIGHT_DIFFUSE3"
                             ,diffuse
                             ,true);
    aModel.addSimpleProperty("TILES_LIGHT_SPECULAR3"
                             ,specular
                             ,true);
    aModel.addSimpleProperty("TILES_LIGHT_POSITION3"
                             ,position
                             ,true);
    aModel.addSimpleProperty("TILES_LIGHT_SPOT_CUT_OFF3"
                             ,cutoff
                             ,true);
    aModel.addSimpleProperty("TILES_LIGHT_SPOT_EXPONENT3"
                             ,exponent
                             ,true);
    aModel.addSimpleProperty("TILES_LIGHT_SPOT_DIRECTION3"
                             ,direction
                             ,true);
    aModel.addSimpleProperty("TILES_LIGHT_ATTENUATION3"
                             ,attenuation
                             ,true);
    // Get Materials
    Vector4f materialAmbient = null;
    Vector4f materialDiffuse = null;
    Vector4f materialSpecular = null;
    Vector4f materialEmission = null;
    Float    materialShininess = null;
    ArrayList<PropertyContainer> pcmats = null;
    // Material locals are separate from the light locals and start null. A missing MATERIAL
    // container therefore publishes null for all five material keys, and with several containers
    // the last one wins.
    pcmats = pc.getPropertyContainers("MATERIAL");
    if (pcmats != null)
    {
      for(PropertyContainer lpc : pcmats)
      {
        // Get the data
        materialAmbient = StringUtils.vector4fFromString(lpc.getString("AMBIENT"));
        materialDiffuse = StringUtils.vector4fFromString(lpc.getString("DIFFUSE"));
        materialSpecular = StringUtils.vector4fFromString(lpc.getString("SPECULAR"));
        materialEmission = StringUtils.vector4fFromString(lpc.getString("EMISSION"));
        materialShininess = StringUtils.floatFromString(lpc.getString("SHININESS"));
      }
    }
    // Unlike the instance path, this writes null over any earlier material when the configuration
    // has no MATERIAL container.
    aModel.addSimpleProperty("TILES_MATERIAL_AMBIENT"
                             ,materialAmbient
                             ,true);
    aModel.addSimpleProperty("TILES_MATERIAL_DIFFUSE"
                             ,materialDiffuse
                             ,true);
    aModel.addSimpleProperty("TILES_MATERIAL_SPECULAR"
                             ,materialSpecular
                             ,true);
    aModel.addSimpleProperty("TILES_MATERIAL_EMISSION"
                             ,materialEmission
                             ,true);
    aModel.addSimpleProperty("TILES_MATERIAL_SHININESS"
                             ,materialShininess
                             ,true);
    // Set properties
    aModel.addSimpleProperty("TILES_MESH"
                             ,md2
                             ,true);
    // The meshes were loaded at the start but are published only here, after the lights and
    // material; the submesh is written even when its path is absent, with whatever the loader
    // returned.
    aModel.addSimpleProperty("TILES_SUBMESH"
                             ,submd2
                             ,true);
    aModel.addSimpleProperty("TILES_BACKGROUNDTEXTURE"
                             ,TextureBackground
                             ,true);
    aModel.addSimpleProperty("TILES_FOREGROUNDTEXTURE"
                             ,TextureForeground
                             ,true);
    aModel.addSimpleProperty("TILES_FOREGROUNDBUMPTEXTURE"
                             ,TextureForegroundBump
                             ,true);
    aModel.addSimpleProperty("TILES_FOREGROUNDENVTEXTURE"
                             ,TextureForegroundEnv
                             ,true);
    aModel.addSimpleProperty("TILES_SHADER"
                             ,shader
                             ,true);
    // Always a number, never null: 0 when parsing failed, otherwise the parsed value.
    aModel.addSimpleProperty("TILES_ASSOCIATION_FADE_TIME"
                             ,new Float(asstime)
                             ,true);
    // Billboard and shadow values come from top-level keys of the configuration rather than from a
    // sub-container.
    Vector4f lBillboadUvs = StringUtils.vector4fFromString(pc.getString("BILLBOARD_TEXTURE_UV"));
    Float lBillboadSelFade = StringUtils.floatFromString(pc.getString("BILLBOARD_SEL_FADE"));
    Float lBillboadSelRot = StringUtils.floatFromString(pc.getString("BILLBOARD_SEL_ROT"));
    Float lBillboadSelSize1 = StringUtils.floatFromString(pc.getString("BILLBOARD_SEL_SIZE1"));
    Float lBillboadSelSize2 = StringUtils.floatFromString(pc.getString("BILLBOARD_SEL_SIZE2"));
    Float lBillboadAssFade = StringUtils.floatFromString(pc.getString("BILLBOARD_ASS_FADE"));
    Float lBillboadAssRot = StringUtils.floatFromString(pc.getString("BILLBOARD_ASS_ROT"));
    Float lBillboadAssSize1 = StringUtils.floatFromString(pc.getString("BILLBOARD_ASS_SIZE1"));
    Float lBillboadAssSize2 = StringUtils.floatFromString(pc.getString("BILLBOARD_ASS_SIZE2"));
    Vector4f lBillboadCountUVs = StringUtils.vector4fFromString(pc.getString("BILLBOARD_COUNT_UV"));
    Vector4f lBillboadCountPos = StringUtils.vector4fFromString(pc.getString("BILLBOARD_COUNT_POS"));
    Vector4f lShadowUV = StringUtils.vector4fFromString(pc.getString("SHADOW_UV"));
    Float lShadowINC = StringUtils.floatFromString(pc.getString("SHADOW_INC"));
    // These thirteen keys are written under the same names they were read from.
    aModel.addSimpleProperty("BILLBOARD_TEXTURE_UV"
                             ,lBillboadUvs
                             ,true);
    aModel.addSimpleProperty("BILLBOARD_SEL_FADE"
                             ,lBillboadSelFade
                             ,true);
    aModel.addSimpleProperty("BILLBOARD_SEL_ROT"
                             ,lBillboadSelRot
                             ,true);
    aModel.addSimpleProperty("BILLBOARD_SEL_SIZE1"
                             ,lBillboadSelSize1
                             ,true);
    aModel.addSimpleProperty("BILLBOARD_SEL_SIZE2"
                             ,lBillboadSelSize2
                             ,true);
    aModel.addSimpleProperty("BILLBOARD_ASS_FADE"
                             ,lBillboadAssFade
                             ,true);
    aModel.addSimpleProperty("BILLBOARD_ASS_ROT"
                             ,lBillboadAssRot
                             ,true);
    aModel.addSimpleProperty("BILLBOARD_ASS_SIZE1"
                             ,lBillboadAssSize1
                             ,true);
    aModel.addSimpleProperty("BILLBOARD_ASS_SIZE2"
                             ,lBillboadAssSize2
                             ,true);
    aModel.addSimpleProperty("BILLBOARD_COUNT_UV"
                             ,lBillboadCountUVs
                             ,true);
    aModel.addSimpleProperty("BILLBOARD_COUNT_POS"
                             ,lBillboadCountPos
                             ,true);
    aModel.addSimpleProperty("SHADOW_UV"
                             ,lShadowUV
                             ,true);
    aModel.addSimpleProperty("SHADOW_INC"
                             ,lShadowINC
                             ,true);
  }

  /**
   * Get the configuration files type.
   * @return
   */
  @Override
  final protected String getConfigurationFilesType()
  {
    // Fixed type string for this plugin's configurations; the method is final, so subclasses keep
    // it.
    return "tilesconfiguration";
  }

  /**
   * Update the state with a new working configuration.
   */
  @Override
  protected void onWorkingConfigurationChanged()
  {
    // Sanity check
    if (getWorkingConfiguration() == null)
    {
      // Without a working configuration, every field keeps its previous value, so the next update
      // republishes the old state.
      return;
    }
    // Get the content
    PropertyContainer pc = getWorkingConfiguration().getPropertyContainer();
    // Get the informations
    String mesh = pc.getString("MESH");
    // A mesh that fails to load is reported on standard error with its path. mModel then keeps its
    // earlier mesh, or null if none was ever loaded.
    try
    {
      mModel = MD2.loadMD2(mesh);
    }
    catch(Exception e)
    {
      System.err.println("Error loading: "+mesh);
      e.printStackTrace();
    }
    String submesh = pc.getString("SUBMESH");
    // Tried even when the main mesh failed, so one bad path does not stop the other load.
    try
    {
      mSubModel = MD2.loadMD2(submesh);
    }
    catch(Exception e)
    {
      System.err.println("Error loading: "+submesh);
      e.printStackTrace();
    }
    // Unlike the meshes, these strings are assigned unconditionally, so whatever getString returns
    // for a missing key replaces the previous value.
    mTextureBackground = pc.getString("BACKGROUNDTEXTURE");
    mTextureForeground = pc.getString("FOREGROUNDTEXTURE");
    mTextureForegroundBump = pc.getString("FOREGROUNDBUMPTEXTURE");
    mTextureForegroundEnv = pc.getString("FOREGROUNDENVTEXTURE");
    mShader = pc.getString("SHADER");
    // The finally block always stores asstime. A bad value such as "slow" resets the fade time to
    // 0 instead of keeping the previous one, while "0.5" stores 0.5.
    float asstime = 0.f;
    try
    {
      asstime = Float.parseFloat(pc.getString("ASSOCIATION_FADE_TIME"));
    }
    catch (NumberFormatException ex)
    {
      ex.printStackTrace();
    } finally {
      mAssociationFadeTime = new Float(asstime);
    }
    // Read the lights
    ArrayList<PropertyContainer> lpcs = null;
    // * Light 0
    lpcs = pc.getPropertyContainers("LIGHT0");
    // Without a LIGHT0 container, the light 0 fields keep whatever the previous working
    // configuration set. Lights here never inherit another light's values.
    if (lpcs != null)
    {
      // Each container in the list overwrites the same fields, so the last LIGHT0 container wins.
      for(PropertyContainer lpc : lpcs)
      {
        // Get the data
        mLightAmbient0 = StringUtils.vector4fFromString(lpc.getString("AMBIENT"));
        mLightDiffuse0 = StringUtils.vector4fFromString(lpc.getString("DIFFUSE"));
        mLightSpecular0 = StringUtils.vector4fFromString(lpc.getString("SPECULAR"));
        mLightPosition0 = StringUtils.vector4fFromString(lpc.getString("POSITION"));
        mLightSpotCutOff0 = StringUtils.floatFromString(lpc.getString("SPOT_CUT_OFF"));
        mLightSpotExponent0 = StringUtils.floatFromString(lpc.getString("SPOT_EXPONENT"));
        mLightSpotDirection0 = StringUtils.vector3fFromString(lpc.getString("SPOT_DIRECTION"));
        mLightAttenuation0 = StringUtils.vector3fFromString(lpc.getString("ATTENUATION"));
      }
    }
    // * Light 1
    lpcs = pc.getPropertyContainers("LIGHT1");
    // Lights 1 to 3 are filled the same way, each into its own fields and only when its container
    // exists.
    if (lpcs != null)
    {
      for(PropertyContainer lpc : lpcs)
      {
        // Get the data
        mLightAmbient1 = StringUtils.vector4fFromString(lpc.getString("AMBIENT"));
        mLightDiffuse1 = StringUtils.vector4fFromString(lpc.getString("DIFFUSE"));
        mLightSpecular1 = StringUtils.vector4fFromString(lpc.getString("SPECULAR"));
        mLightPosition1 = StringUtils.vector4fFromString(lpc.getString("POSITION"));
        mLightSpotCutOff1 = StringUtils.floatFromString(lpc.getString("SPOT_CUT_OFF"));
        mLightSpotExponent1 = StringUtils.floatFromString(lpc.getString("SPOT_EXPONENT"));
        mLightSpotDirection1 = StringUtils.vector3fFromString(lpc.getString("SPOT_DIRECTION"));
        mLightAttenuation1 = StringUtils.vector3fFromString(lpc.getString("ATTENUATION"));
      }
    }
    // * Light 2
    lpcs = pc.getPropertyContainers("LIGHT2");
    if (lpcs != null)
    {
      for(PropertyContainer lpc : lpcs)
      {
        // Get the data
        mLightAmbient2 = StringUtils.vector4fFromString(lpc.getString("AMBIENT"));
        mLightDiffuse2 = StringUtils.vector4fFromString(lpc.getString("DIFFUSE"));
        mLightSpecular2 = StringUtils.vector4fFromString(lpc.getString("SPECULAR"));
        mLightPosition2 = StringUtils.vector4fFromString(lpc.getString("POSITION"));
        mLightSpotCutOff2 = StringUtils.floatFromString(lpc.getString("SPOT_CUT_OFF"));
        mLightSpotExponent2 = StringUtils.floatFromString(lpc.getString("SPOT_EXPONENT"));
        mLightSpotDirection2 = StringUtils.vector3fFromString(lpc.getString("SPOT_DIRECTION"));
        mLightAttenuation2 = StringUtils.vector3fFromString(lpc.getString("ATTENUATION"));
      }
    }
    // * Light 3
    lpcs = pc.getPropertyContainers("LIGHT3");
    if (lpcs != null)
    {
      for(PropertyContainer lpc : lpcs)
      {
        // Get the data
        mLightAmbient3 = StringUtils.vector4fFromString(lpc.getString("AMBIENT"));
        mLightDiffuse3 = StringUtils.vector4fFromString(lpc.getString("DIFFUSE"));
        mLightSpecular3 = StringUtils.vector4fFromString(lpc.getString("SPECULAR"));
        mLightPosition3 = StringUtils.vector4fFromString(lpc.getString("POSITION"));
        mLightSpotCutOff3 = StringUtils.floatFromString(lpc.getString("SPOT_CUT_OFF"));
        mLightSpotExponent3 = StringUtils.floatFromString(lpc.getString("SPOT_EXPONENT"));
        mLightSpotDirection3 = StringUtils.vector3fFromString(lpc.getString("SPOT_DIRECTION"));
        mLightAttenuation3 = StringUtils.vector3fFromString(lpc.getString("ATTENUATION"));
      }
    }
    // * Material
    lpcs = pc.getPropertyContainers("MATERIAL");
    // lpcs is reused for the material list. A missing MATERIAL container keeps the previous
    // material values, in contrast to onUpdate, which publishes null for them.
    if (lpcs != null)
    {
      for(PropertyContainer lpc : lpcs)
      {
        // Get the data
        mMaterialAmbient = StringUtils.vector4fFromString(lpc.getString("AMBIENT"));
        mMaterialDiffuse = StringUtils.vector4fFromString(lpc.getString("DIFFUSE"));
        mMaterialSpecular = StringUtils.vector4fFromString(lpc.getString("SPECULAR"));
        mMaterialEmission = StringUtils.vector4fFromString(lpc.getString("EMISSION"));
        mMaterialShininess = StringUtils.floatFromString(lpc.getString("SHININESS"));
      }
    }
    // Billboard fields are assigned without any container check, so each configuration change
    // replaces all eleven of them.
    mBillboadUvs = StringUtils.vector4fFromString(pc.getString("BILLBOARD_TEXTURE_UV"));
    mBillboadSelFade = StringUtils.floatFromString(pc.getString("BILLBOARD_SEL_FADE"));
    mBillboadSelRot = StringUtils.floatFromString(pc.getString("BILLBOARD_SEL_ROT"));
    mBillboadSelSize1 = StringUtils.floatFromString(pc.getString("BILLBOARD_SEL_SIZE1"));
    mBillboadSelSize2 = StringUtils.floatFromString(pc.getString("BILLBOARD_SEL_SIZE2"));
    mBillboadAssFade = StringUtils.floatFromString(pc.getString("BILLBOARD_ASS_FADE"));
    mBillboadAssRot = StringUtils.floatFromString(pc.getString("BILLBOARD_ASS_ROT"));
    mBillboadAssSize1 = StringUtils.floatFromString(pc.getString("BILLBOARD_ASS_SIZE1"));
    mBillboadAssSize2 = StringUtils.floatFromString(pc.getString("BILLBOARD_ASS_SIZE2"));
    mBillboardCountUVs = StringUtils.vector4fFromString(pc.getString("BILLBOARD_COUNT_UV"));
    mBillboardCountPos = StringUtils.vector4fFromString(pc.getString("BILLBOARD_COUNT_POS"));

    // The shadow values complete the set that update publishes; this method itself pushes nothing
    // to the model.
    mShadowUV = StringUtils.vector4fFromString(pc.getString("SHADOW_UV"));
    mShadowINC = StringUtils.floatFromString(pc.getString("SHADOW_INC"));
  }
}
