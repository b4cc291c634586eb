/*
 * Checks a saved ICE XML file against the running application before the file is opened, and
 * collects load conflicts in one container. The work runs in two calls and their order matters.
 * analyzeFileForVersionControl parses the file, resets the caches, and compares the version tags
 * in the file header with the loaded application adapters and the running ICE version.
 * analyzeFileForMissingContent then walks the entity tree from the root it stored, checks each
 * catalog, type, option, class and lightweight type against Solution, and destroys the catalog
 * brokers it opened. A per-type set of names already found missing keeps each missing resource to
 * one report per file.
 */
package com.dalmedex.icefileversioncontrol.loadanalyzer;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

import javax.xml.parsers.ParserConfigurationException;

import net.dirtt.IceApp;
import net.dirtt.icebox.IceBoxApp;
import net.dirtt.icelib.filehandling.ICEBroker;
import net.dirtt.icelib.filehandling.exceptions.MissingTypeException;
import net.dirtt.icelib.main.Catalog;
import net.dirtt.icelib.main.LightWeightTypeObject;
import net.dirtt.icelib.main.OptionObject;
import net.dirtt.icelib.main.Solution;
import net.dirtt.icelib.main.TypeObject;
import net.dirtt.xmlFiles.XmlFileUtilities;
import net.dalmedex.common.utilities.IceVersion;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import net.dalmedex.icebox.utilities.FileUtilities;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import net.dalmedex.icecore.basemodule.baseclasses.utilities.EntityLoadUtilities;
import net.dalmedex.icecore.basemodule.util.LWTypeUpgrades;
import net.dalmedex.icecore.basemodule.util.OptionUpgrades;
import net.dalmedex.icecore.basemodule.util.RequiredTypeUpgrades;
import net.dalmedex.icecore.basemodule.util.TypeUpgrades;
import net.dalmedex.icecore.plugin.PluginManager;
import net.dalmedex.icecore.plugin.systemInterfaces.IceVersionAdapter;
import net.dalmedex.installer.common.Version;

import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

/**
 * Holds state per file, so one instance analyzes one file at a time; each new
 * analyzeFileForVersionControl call overwrites the previous file's results.
 */
public class IceFileLoadAnalyzer {
    
private static Logger logger = Logger.getLogger(IceFileLoadAnalyzer.class);
    
    public static final String FIELDS = "fields";
    public static final String CHILDREN = "children";
    public static final String ICE_BOX_VERSION_TAG = "iceBoxversion";
    public static final String VERSION_DEPENDECIES_TAG = "versionDependencies";
    public static final String REQUIRED_APPLICATIONS_TAG = "requiredApplications";
    public static final String LAST_CONFIGURATION_TAG = "lastConfiguration";
    
    /**
     * Catalog brokers opened during the missing-content pass, keyed by the catalog name they were
     * looked up with; createBroker fills it and cleanup destroys and empties it.
     */
    private HashMap<String, ICEBroker> loadedCatalogCache = new HashMap<String, ICEBroker>();
    /**
     * Names already reported as missing, one set per conflict type, so repeated references raise
     * one conflict each; only the six keys set in initializeCache exist, and the check methods
     * call get on them without a null check.
     */
    private HashMap<ICEFileLoadConflictType, HashSet<String>> missingResourceCache = new HashMap<ICEFileLoadConflictType, HashSet<String>>();
    /**
     * Plugin name to Version, parsed from the versionDependencies tag; it is compared against the
     * loaded adapters and returned as the same object by getPluginDependencies.
     */
    private HashMap<String,Version> pluginsUsedInFile = new HashMap<String,Version>();
    /**
     * Parsed from the requiredApplications tag; only its keys are used, to detect required
     * applications that are not loaded.
     */
    private HashMap<String,Version> requiredPluginsInFile = new HashMap<String,Version>();
    /**
     * Parsed from the lastConfiguration tag and only exposed through getLastPluginConfiguration;
     * it is not checked here.
     */
    private HashMap<String,Version> lastPluginConfigurationInFile = new HashMap<String,Version>();
    
    private File lastFileLoaded;
    private ICEFileLoadConflictsContainer conflicts = new ICEFileLoadConflictsContainer();
    private Document loadedDocument = null;
    private Element loadedRootElement = null;
    

    /**
     * On a parse failure loadedDocument and loadedRootElement stay null, the caches are not reset,
     * and a later analyzeFileForMissingContent call does nothing; loadedApplications must be
     * non-null whenever the file parses.
     */
    public void analyzeFileForVersionControl(File fileToLoad,Collection<IceVersionAdapter> loadedApplications) {
        lastFileLoaded = fileToLoad;
        
        loadedDocument = getICEDocumentFromXML(fileToLoad);
        // Cleared before the null check so that the root of an earlier file can never be walked
        // for a file that failed to parse.
        loadedRootElement = null;
        if(loadedDocument != null){
            // Must run before any check, because every check method reads its set from
            // missingResourceCache and the conflicts from the last file must not carry over.
            initializeCache();
            loadedRootElement = loadedDocument.getDocumentElement();
            analyzeVersionDependencies(loadedRootElement,loadedApplications);
        }
    }

    /**
     * Works only after a successful analyzeFileForVersionControl call; the root is walked with
     * checkHeader true so the catalog data header is read once, at the top level only.
     */
    public void analyzeFileForMissingContent() {
        if(loadedRootElement != null){
            analyzeForMissingContent(loadedRootElement,null,true);
            // Brokers are kept for the whole walk so that later entities reuse them, and they are
            // released only once the walk is finished.
            cleanup();
        }
    }
    
    public File getLastFileLoaded(){
        return lastFileLoaded;
    }

    /**
     * Clears all three maps before filling them, so plugins from an earlier file never remain; the
     * checks run only after all maps are filled.
     */
    private void analyzeVersionDependencies(Element loadedRootElement,Collection<IceVersionAdapter> loadedApplications) {
        String iceBoxVersion = XmlFileUtilities.getChildElementValue(ICE_BOX_VERSION_TAG, loadedRootElement);
        String pluginDependencies = XmlFileUtilities.getChildElementValue(VERSION_DEPENDECIES_TAG, loadedRootElement);
        String requiredDependencies = XmlFileUtilities.getChildElementValue(REQUIRED_APPLICATIONS_TAG, loadedRootElement);
        String lastKnownConfiguration = XmlFileUtilities.getChildElementValue(LAST_CONFIGURATION_TAG, loadedRootElement);
        
        pluginsUsedInFile.clear();
        requiredPluginsInFile.clear();
        lastPluginConfigurationInFile.clear();
        loadDependenciesMap(pluginsUsedInFile,pluginDependencies);
        loadDependenciesMap(requiredPluginsInFile,requiredDependencies);
        loadDependenciesMap(lastPluginConfigurationInFile,lastKnownConfiguration);
        checkIceBoxVersion(iceBoxVersion);
        checkDependencyVersions(pluginsUsedInFile,loadedApplications);
        checkMissingRequiredDependencies(requiredPluginsInFile,loadedApplications);
    }

    /**
     * Plugins named in the file but not loaded are skipped here; a conflict is raised only when a
     * loaded plugin is older than the version the file records, e.g. file 2.1 against loaded 2.0
     * gives compareTo > 0.
     */
    private void checkDependencyVersions(HashMap<String, Version> pluginsUsedInFile,Collection<IceVersionAdapter> loadedApplications) {
        for(String applicationName : pluginsUsedInFile.keySet()){
            IceVersionAdapter adapter = findDependency(loadedApplications, applicationName);

            if(adapter != null){
                Version fileVersion = pluginsUsedInFile.get(applicationName);
                Version loadedVersion = adapter.getCurrentVersion();
                
                if(fileVersion.compareTo(loadedVersion) > 0){
                    ICEFileLoadConflict conflict = new ICEFileLoadConflict(ICEFileLoadConflictType.SAVED_WITH_NEWER_CATALOG_VERSIONS, applicationName);
                    addConflict(conflict, ICEFileLoadConflictType.SAVED_WITH_NEWER_CATALOG_VERSIONS);
                }
            }
        }
    }

    /**
     * Only presence is tested: a required application with no matching adapter raises
     * MISSING_REQUIRED_CATALOG, whatever version the file records.
     */
    private void checkMissingRequiredDependencies(HashMap<String, Version> requiredPluginsInFile, Collection<IceVersionAdapter> loadedApplications) {
        for(String applicationName : requiredPluginsInFile.keySet()){
            IceVersionAdapter adapter = findDependency(loadedApplications, applicationName);

            if(adapter == null){
                ICEFileLoadConflict conflict = new ICEFileLoadConflict(ICEFileLoadConflictType.MISSING_REQUIRED_CATALOG, applicationName);
                addConflict(conflict, ICEFileLoadConflictType.MISSING_REQUIRED_CATALOG);
            }
        }
    }

    /**
     * A linear scan that returns the first adapter whose application name equals the given name
     * exactly (case matters), or null when none matches.
     */
    private IceVersionAdapter findDependency(Collection<IceVersionAdapter> loadedApplications, String applicationName) {
        IceVersionAdapter adapter = null;
        
        for(IceVersionAdapter versionAdapter : loadedApplications){
            if(versionAdapter.getApplicationName().equals(applicationName)){
                adapter = versionAdapter;
                break;
            }
        }
        
        return adapter;
    }

    /**
     * Each broker is destroyed before the map is emptied, so no broker stays open for the next
     * file.
     */
    private void cleanup() {
        for(ICEBroker broker : loadedCatalogCache.values()){
            broker.destroy();
        }
        loadedCatalogCache.clear();
    }

    private void initializeCache() {
        conflicts.clear();
        missingResourceCache.clear();
        missingResourceCache.put(ICEFileLoadConflictType.MISSING_CLASS, new HashSet<String>());
        missingResourceCache.put(ICEFileLoadConflictType.MISSING_TYPE, new HashSet<String>());
        missingResourceCache.put(ICEFileLoadConflictType.MISSING_OPTION, new HashSet<String>());
        missingResourceCache.put(ICEFileLoadConflictType.MISSING_CATALOG_FILE, new HashSet<String>());
        missingResourceCache.put(ICEFileLoadConflictType.MISSING_LW_TYPE, new HashSet<String>());
        missingResourceCache.put(ICEFileLoadConflictType.SAVED_IN_NEWER_ICE_VERSION, new HashSet<String>());
    }

    /**
     * Entries are comma-separated "name-version" strings, with an optional trailing "-dev". For
     * "Walls-2.3.1-dev" the "-dev" is dropped, the last dash of "Walls-2.3.1" splits it, and
     * "Walls" maps to 2.3.1. Names may contain dashes ("My-Plugin-1.0" gives "My-Plugin"), entries
     * with no dash are skipped, a later duplicate name overwrites an earlier one, and no
     * whitespace is trimmed.
     */
    private void loadDependenciesMap(HashMap<String,Version> map,String pluginDependencies) {
        if(pluginDependencies != null && pluginDependencies.length() > 0){
            String[] pluginList = pluginDependencies.split(",");
            for(String pluginDependency : pluginList){
                String[] pluginInfo = pluginDependency.split("-");
                if(pluginInfo.length > 1){
                    String testString = pluginDependency;
                    int lastDashIndex = testString.lastIndexOf("-");
                    String textAfterDash = testString.substring(lastDashIndex);
                    
                    // A trailing "-dev" suffix is not part of the version number; skip it.
                    if("-dev".equals(textAfterDash)){
                        testString = pluginDependency.substring(0,lastDashIndex);
                        lastDashIndex = testString.lastIndexOf("-");
                    }
                    
                    // Guards entries such as "Foo-dev" that have no dash left once the suffix is
                    // removed; they are skipped.
                    if(lastDashIndex > -1){
                        String versionNumberString = testString.substring(lastDashIndex+1);
                        String pluginName = testString.substring(0,lastDashIndex);
                        map.put(pluginName,new Version(versionNumberString));
                    }
                }
            }
        }
    }

    /**
     * Recursive step for each node: the header check, then this entity's own checks, then the
     * children, which get this entity's option id (or null) as their parent option.
     */
    private void analyzeForMissingContent(Node currentNode,String parentOption, boolean checkHeader) {
        Node fieldsNode = XmlFileUtilities.findChildNodeByName(FIELDS, currentNode);
        
        testCatalogDataFromHeader(checkHeader,fieldsNode);
        String option = testLoadConflictsFromEntity(currentNode,fieldsNode,parentOption);
        loadChildren(currentNode,option);
    }

    /**
     * The header is looked for as a "dataHeader" element inside the node's fields element, and
     * only when checkHeader is true, which is the case only for the root.
     */
    public void testCatalogDataFromHeader(boolean checkHeader, Node fieldsNode) {
        if(checkHeader){
            Node dataHeaderNode = XmlFileUtilities.findChildNodeByName("dataHeader", fieldsNode);
            if(dataHeaderNode != null){
                checkDataHeaderForMissingCatalogs(dataHeaderNode);
            }
        }
    }

    /**
     * Goes through the children element of each data header entry. An entry whose element name
     * resolves to the Catalog class is built into a Catalog, and a broker is opened for it keyed
     * by its Catalog_Prefix value. The manufacturer name is passed along so that a missing catalog
     * is reported by manufacturer instead of "Unknown Catalog". The brokers are cached before the
     * entity walk, so the walk reuses them.
     */
    private void checkDataHeaderForMissingCatalogs(Node dataHeaderNode) {
        NodeList list = dataHeaderNode.getChildNodes();
        for(int i=0; i<list.getLength(); i++){
            Node childNode = list.item(i);
            if(childNode != null){
                Node childrenList = XmlFileUtilities.findChildNodeByName(CHILDREN, childNode);
                if(childrenList != null){
                    NodeList listToCheck = childrenList.getChildNodes();
                    for(int j=0; j<listToCheck.getLength(); j++){
                        Node nodeToCheck = listToCheck.item(j);
                        if(nodeToCheck != null){
                            String className = nodeToCheck.getNodeName();
                            
                            try {
                                PluginManager.getInstance();
                                Class<?> clazz = PluginManager.getIceClassInstantiator().forName(className);
                                if(clazz.equals(Catalog.class)){
                                    Catalog catalog = new Catalog(nodeToCheck);
                                    String manufacturerName = catalog.getManufacturerName();
                                    String productName = catalog.getName();
                                    String catalogCode = catalog.getAttributeValueAsString("Catalog_Prefix");
                                    createCatalogBrokerFromCatalog(catalogCode, manufacturerName, productName);
                                }
                            } 
                            catch (ClassNotFoundException e) {
                            }
                        }
                    }
                }
                
            }
        }
    }

    /**
     * Returns the id of the entity's option, or null when there are no fields, its catalog is
     * known to be missing, or no option is found; that id becomes parentOptionName for the
     * children.
     */
    private String testLoadConflictsFromEntity(Node parentNode, Node fieldsNode, String parentOptionName) {
        OptionObject option = null;
        
        if(fieldsNode != null){
            String catalogName = XmlFileUtilities.getChildElementValue("catalogName", fieldsNode);
            String optionName = XmlFileUtilities.getChildElementValue("option", fieldsNode);
            String typeName = XmlFileUtilities.getChildElementValue("type", fieldsNode);
            String lwTypeName = XmlFileUtilities.getChildElementValue("lwtype", fieldsNode);
            String partName = XmlFileUtilities.getChildElementValue("partName", fieldsNode);
            String className = parentNode.getNodeName();
            ICEBroker catalogBroker = null;

            // With no catalog name there is no broker, so the type and option lookups below can
            // check only Solution and have no catalog to fall back on.
            if(catalogName != null && catalogName.length() > 0){
                catalogBroker = createCatalogBrokerFromCatalog(catalogName,null,null);
            }
            
            boolean comeFromMissingCatalog = false;
            // Entities from a catalog already reported missing skip all further checks, so their
            // types and options are not reported one by one on top of the catalog conflict.
            if(missingResourceCache.get(ICEFileLoadConflictType.MISSING_CATALOG_FILE).contains(catalogName)){
                comeFromMissingCatalog = true;
            }
            
            if(!comeFromMissingCatalog){
                // The required-type upgrade runs first because it takes the raw lightweight type
                // name and the parent option; the general renames are then applied to the names it
                // returns.
                typeName = RequiredTypeUpgrades.upgradeTypeName(lwTypeName, typeName,parentOptionName);
                optionName = OptionUpgrades.upgradeOptionName(optionName);
                typeName = TypeUpgrades.upgradeTypeName(typeName);
                lwTypeName = RequiredTypeUpgrades.upgradeLWTypeName(lwTypeName, parentOptionName);
                lwTypeName = LWTypeUpgrades.upgradeLWTypeName(lwTypeName);
                typeName = getType(catalogName, typeName, catalogBroker);
                option = getOption(optionName,partName,catalogBroker);
                
                if(option != null){
                    option.linkToCatalogPart(true);
                }
    
                // Runs after getType so the class check uses the upgraded type name and is skipped
                // when that type is already recorded as missing.
                testForMissingClass(className, typeName);
                testForMissingLWType(lwTypeName);
            }
        }
        return option == null ? null : option.getId();
    }

    /**
     * When the type name contains the catalog name as a substring, e.g. catalog "ABC" and type
     * "ABC_Panel", it is returned unchanged with no lookup; otherwise the possibly upgraded name
     * from the missing-type check is returned.
     */
    public String getType(String catalogName, String typeName, ICEBroker catalogBroker) {
        boolean needToTestMissingType = true;
        if(catalogName != null && typeName != null && typeName.contains(catalogName)){
            needToTestMissingType = false;
        }
        if(needToTestMissingType){
            typeName = checkMissingTypeAndCatalogType(typeName,catalogBroker);
        }
        return typeName;
    }

    /**
     * Every child node of the children element is passed on, with the header check off, so one
     * entity tree is walked depth-first, in document order.
     */
    private void loadChildren(Node currentNode,String parentOptionName) {
        Node childrenNode = XmlFileUtilities.findChildNodeByName(CHILDREN, currentNode);
        
        if(childrenNode != null){
            NodeList list = childrenNode.getChildNodes();
            for(int i = 0; i < list.getLength(); i++){
                Node childNode = list.item(i);
                analyzeForMissingContent(childNode,parentOptionName,false);
            }
        }
    }

    /**
     * Returns null after logging an IO, parser setup or SAX failure, and the caller treats null as
     * "nothing to analyze"; other runtime exceptions are not caught.
     */
    private Document getICEDocumentFromXML( File fileToLoad) {
        try {
            return FileUtilities.loadDocumentFromXMLFile(fileToLoad);
        } 
        catch(IOException e){
            logger.error("Load analyzer could not run for file " + fileToLoad.getName() + "do to an IO exception");
        }catch (ParserConfigurationException e) {
            logger.error("Load analyzer could not run for file " + fileToLoad.getName() + "do to an ParserConfigurationException exception");
        } catch (SAXException e) {
            logger.error("Load analyzer could not run for file " + fileToLoad.getName() + "do to an SAXException exception");
        }
        return null;
    }

    /**
     * Returns the live container; the next successful analyzeFileForVersionControl call clears it.
     */
    public ICEFileLoadConflictsContainer getLoadConflicts() {
        return conflicts;
    }
    
    /**
     * The map returned is the same object that the next analysis clears and fills again, so
     * callers must copy it to keep it.
     */
    public HashMap<String,Version> getPluginDependencies() {
        return pluginsUsedInFile;
    }
    
    public HashMap<String,Version> getLastPluginConfiguration() {
        return lastPluginConfigurationInFile;
    }

    private void addConflict(ICEFileLoadConflict newConflict,ICEFileLoadConflictType type) {
        conflicts.addConflict(type, newConflict);
    }

    /**
     * Skipped for a null type name, for a class whose upgraded name is already missing, and for a
     * type already recorded as missing, since such a type would only give a second, derived
     * conflict. finalClassName begins as the raw name, so if the exception comes before the
     * upgrade the raw name is recorded.
     */
    private void testForMissingClass(String classNameToCheck,String typeName) {
        if(typeName != null && 
                !missingResourceCache.get(ICEFileLoadConflictType.MISSING_CLASS).contains(EntityLoadUtilities.upgradeClassName(classNameToCheck)) 
                && !missingResourceCache.get(ICEFileLoadConflictType.MISSING_TYPE).contains(typeName)){
            String finalClassName = classNameToCheck;
            try {
                TypeObject typeObject = Solution.typeObjectByName(typeName);

                finalClassName = EntityLoadUtilities.upgradeClassName(classNameToCheck);
                EntityLoadUtilities.getClassNameForLoading(typeObject, finalClassName);
            } catch (ClassNotFoundException e) {
                ICEFileLoadConflict conflict = new ICEFileLoadConflict(ICEFileLoadConflictType.MISSING_CLASS, finalClassName);
                addConflict(conflict, ICEFileLoadConflictType.MISSING_CLASS);
                missingResourceCache.get(ICEFileLoadConflictType.MISSING_CLASS).add(finalClassName);
            }
        }
    }

    /**
     * Returns the name unchanged when it is null or already missing, and otherwise the upgraded
     * name. Solution is tried first, then the catalog broker with the name as passed in. When both
     * fail, the upgraded name is reported once and cached.
     */
    private String checkMissingTypeAndCatalogType(String typeName, ICEBroker catalogBroker) {
        String finalTypeName = typeName;
        TypeObject typeObject = null;

        if(typeName != null && !missingResourceCache.get(ICEFileLoadConflictType.MISSING_TYPE).contains(typeName)){
            finalTypeName = TypeUpgrades.upgradeTypeName(typeName);
            typeObject = Solution.typeObjectByName(finalTypeName);
            
            if(typeObject == null){
                if(catalogBroker != null){
                    try {
                        typeObject = EntityLoadUtilities.getCatalogType(catalogBroker.getCatalog(), catalogBroker, typeName, null);
                    } catch (MissingTypeException e) {
                        typeObject = null;
                    } catch (IOException e) {
                        typeObject = null;
                    }
                }
                
                if(typeObject == null){
                    ICEFileLoadConflict conflict = new ICEFileLoadConflict(ICEFileLoadConflictType.MISSING_TYPE, finalTypeName);
                    addConflict(conflict, ICEFileLoadConflictType.MISSING_TYPE);
                    missingResourceCache.get(ICEFileLoadConflictType.MISSING_TYPE).add(finalTypeName);
                }
            }
        }
        
        return finalTypeName;
    }

    /**
     * Returns the cached broker, a newly opened one, or null when the catalog is already recorded
     * as missing or has no name.
     */
    private ICEBroker createCatalogBrokerFromCatalog(String catalogName,String manufacturerName,String productName) {
        ICEBroker broker = null;

        if(!missingResourceCache.get(ICEFileLoadConflictType.MISSING_CATALOG_FILE).contains(catalogName)){
            if(!loadedCatalogCache.containsKey(catalogName) ){
                broker = getCatalogBroker(catalogName, manufacturerName, productName);
            }
            else {
                // A null name never reaches the cache lookup; it falls through with a null broker.
                if(catalogName != null){
                    broker = loadedCatalogCache.get(catalogName);
                }
            }
        }
        
        return broker;
    }

    /**
     * Looks the catalog up by name in Solution's catalogs. When it is absent, the conflict shows
     * the manufacturer name, or "Unknown Catalog" on the entity path where none is known. The
     * catalog name is cached as missing, so every later entity from it is skipped.
     */
    public ICEBroker getCatalogBroker(String catalogName, String manufacturerName, String productName) {
        ICEBroker broker = null;
        
        if(catalogName != null){
            Catalog catalog = (Catalog) Solution.getCatalogs().get(catalogName);

            if(catalog != null){
                broker = createBroker(catalogName, catalog);
            }
            else {
                String data = manufacturerName;
                if(data == null){
                    data = "Unknown Catalog";
                }
                
                ICEFileLoadConflict newConflict = new ICEFileLoadConflict(ICEFileLoadConflictType.MISSING_CATALOG_FILE, data);
                addConflict(newConflict, ICEFileLoadConflictType.MISSING_CATALOG_FILE);
                missingResourceCache.get(ICEFileLoadConflictType.MISSING_CATALOG_FILE).add(catalogName);
            }
        }
        
        return broker;
    }

    /**
     * A broker is cached only when its constructor succeeds; on IOException null is returned and
     * nothing is cached, so a later lookup of the same catalog tries again.
     */
    public ICEBroker createBroker(String catalogName, Catalog catalog) {
        ICEBroker broker;
        try { 
            broker = new ICEBroker(catalog);
            if (broker != null) {
                loadedCatalogCache.put(catalogName, broker); 
            }
        } 
        catch (IOException e) {
            broker = null;
        }
        return broker;
    }

    /**
     * Solution is searched by option name first. The catalog fallback loads by part name instead,
     * and a failure is reported and cached under the option name, so each missing option appears
     * once per file.
     */
    private OptionObject getOption(String optionName,String partName,ICEBroker catalogBroker) {
        OptionObject optionObject = null;
        if(optionName != null && !missingResourceCache.get(ICEFileLoadConflictType.MISSING_OPTION).contains(optionName)){
            optionObject = Solution.optionObjectByName(optionName);
            if(optionObject == null){
                if(catalogBroker != null){
                    try {
                        optionObject = catalogBroker.loadOption(partName);
                    } catch (IOException e) {
                        optionObject = null;
                    } catch (MissingTypeException e) {
                        optionObject = null;
                    }
                }
                
                if(optionObject == null){
                    ICEFileLoadConflict newConflict = new ICEFileLoadConflict(ICEFileLoadConflictType.MISSING_OPTION, optionName);
                    addConflict(newConflict, ICEFileLoadConflictType.MISSING_OPTION);
                    missingResourceCache.get(ICEFileLoadConflictType.MISSING_OPTION).add(optionName);
                }
            }
        }
        
        return optionObject;
    }

    /**
     * Lightweight types are checked only against Solution, with no catalog fallback; each missing
     * name is reported once.
     */
    private void testForMissingLWType(String lwTypeName) {
        LightWeightTypeObject lwTypeObject = null;
        if(lwTypeName != null && !missingResourceCache.get(ICEFileLoadConflictType.MISSING_LW_TYPE).contains(lwTypeName)){
            lwTypeObject = Solution.lwTypeObjectByName(lwTypeName);
            if(lwTypeObject == null){
                ICEFileLoadConflict newConflict = new ICEFileLoadConflict(ICEFileLoadConflictType.MISSING_LW_TYPE, lwTypeName);
                addConflict(newConflict, ICEFileLoadConflictType.MISSING_LW_TYPE);
                missingResourceCache.get(ICEFileLoadConflictType.MISSING_LW_TYPE).add(lwTypeName);
            }
        }
    }


    /**
     * A file with no iceBoxversion tag skips both ICE version checks.
     */
    private void checkIceBoxVersion(String versionInFile) {
        if(versionInFile != null){
            IceVersion iceFileVersion = checkForNewerICEConflict(versionInFile);
            testLegacyAtributeInhertanceVersion(versionInFile, iceFileVersion);
        }
    }

    public void testLegacyAtributeInhertanceVersion(String versionInFile, IceVersion iceFileVersion) {
        if(IceBoxApp.isDIRTTVisible()){
            IceVersion branchMilestone = new IceVersion("1.12.0.52");
            IceVersion trunkMilestone = new IceVersion("1.12.360.0");
            
            boolean isBranch = iceFileVersion.getIceVersionNumber().contains(".0.");
            
            if(isBranch){
                if(iceFileVersion.compareTo(branchMilestone) < 0){
                    ICEFileLoadConflict newConflict = new ICEFileLoadConflict(ICEFileLoadConflictType.NEEDS_TO_BE_UPGRADED, versionInFile);
                    addConflict(newConflict, ICEFileLoadConflictType.NEEDS_TO_BE_UPGRADED);
                }
            }
            else {
                if(iceFileVersion.compareTo(trunkMilestone) < 0){
                    ICEFileLoadConflict newConflict = new ICEFileLoadConflict(ICEFileLoadConflictType.NEEDS_TO_BE_UPGRADED, versionInFile);
                    addConflict(newConflict, ICEFileLoadConflictType.NEEDS_TO_BE_UPGRADED);
                }
            }
        }
    }

    /**
     * The parsed version is returned so that checkIceBoxVersion passes the same object on to the
     * upgrade test.
     */
    public IceVersion checkForNewerICEConflict(String versionInFile) {
        IceVersion iceFileVersion = new IceVersion(versionInFile);
        // check if file is in a version newer than current.
        if(!validateVersion(iceFileVersion)){
            ICEFileLoadConflict newConflict = new ICEFileLoadConflict(ICEFileLoadConflictType.SAVED_IN_NEWER_ICE_VERSION, versionInFile);
            addConflict(newConflict, ICEFileLoadConflictType.SAVED_IN_NEWER_ICE_VERSION);
        }
        return iceFileVersion;
    }
    
    /**
     * Only a file version newer than the running ICE version fails; an equal version passes.
     */
    private boolean validateVersion(IceVersion iceFileVersion){
        if(iceFileVersion.compareTo(IceApp.getIceVersion()) > 0){
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Null when no file has been analyzed or the last one failed to parse.
     */
    public Document getLoadedDocument() {
        return loadedDocument;
    }
}
